/*
 * Runs login and account creation for an auth screen and pushes each outcome to its view on the
 * Android main thread. Account creation, once it succeeds, feeds the same credentials into login.
 * Login saves the password and fetches the account, then either reports success at once for a
 * subscribed user or asks the platform in-app purchase repository to link the device, whose
 * callback reports back. The two flags stored by createAccount are echoed into every view update,
 * and each Rx subscription is registered with addDisposable.
 */
package com.zalvilin.common.presentation.fragments.loadauth;

import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.R;
import com.zalvilin.common.data.datasources.remote.models.AccountData;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.IAPLinkDeviceCallback;
import com.zalvilin.common.presentation.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.HttpException;

public abstract class BaseLoadAuthFragmentPresenterImpl<T extends BaseLoadAuthFragmentContract.BaseLoadAuthFragmentView>
        extends BasePresenter<T>
        implements BaseLoadAuthFragmentContract.BaseLoadAuthFragmentPresenter<T> {

    final AuthRepository authRepository;
    private final PlatformIAPRepository iapRepository;

    /**
     * Both flags keep the last values given to createAccount; calling login on its own reuses
     * them, and they are false until first set.
     */
    boolean isDeviceLinking = false;
    private boolean isAccountCreation;

    public BaseLoadAuthFragmentPresenterImpl(AuthRepository authRepository, PlatformIAPRepository iapRepository) {
        this.authRepository = authRepository;
        this.iapRepository = iapRepository;
    }

    /**
     * Result handler for device linking; each branch ends with a view update that passes the
     * stored flags.
     */
    IAPLinkDeviceCallback linkDeviceCallback = new IAPLinkDeviceCallback() {
        @Override
        public void onLinked() {
            updateView(true, true, isDeviceLinking, isAccountCreation);
        }

        @Override
        public void onAccountLoaded(AccountData accountData) {
            // not used
        }

        @Override
        public void onLinkError(String errorMessage) {
            // A null message counts as success: the view then gets the success message, and the
            // loading state is turned off in either case.
            boolean success = errorMessage == null;
            if (!success && getView() != null) {
                getView().showMessage(errorMessage);
            }
            updateView(false, success, isDeviceLinking, isAccountCreation);
        }

        @Override
        public void onLinkFailed() {
            updateView(false, true, isDeviceLinking, isAccountCreation);
        }
    };

    @Override
    public void login(String email, String password) {
        // Nested chain: the account fetch starts only after login succeeds, and the subscription
        // check only after the fetch succeeds; a failure at either step goes to handleError with
        // the no-network message.
        addDisposable(authRepository.login(email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResponse -> {
                    authRepository.savePassword(password);
                    addDisposable(authRepository.fetchAccount()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(data -> {
                                if (authRepository.isSubscribed()) {
                                    updateView(true, true, isDeviceLinking, isAccountCreation);
                                } else {
                                    iapRepository.linkDevice(linkDeviceCallback);
                                }
                            }, throwable -> handleError(throwable, R.string.error_no_network_connection)));
                }, throwable -> handleError(throwable, R.string.error_no_network_connection)));
    }

    @Override
    public void createAccount(String email, String password, String passwordCommit, boolean isDeviceLinking, boolean isAccountCreation) {
        this.isDeviceLinking = isDeviceLinking;
        this.isAccountCreation = isAccountCreation;
        addDisposable(authRepository.createAccount(email, password, passwordCommit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> {
                    // Reuses login's full flow, so a new account also has its password saved, its
                    // account fetched and its device linked if needed.
                    login(email, password);
                }, throwable -> {
                    throwable.printStackTrace();
                    handleError(throwable, R.string.error_creating_account);
                }));
    }

    /**
     * An HTTP error goes to the view as the throwable itself; any other error shows the given
     * string resource. Progress is hidden in both cases.
     */
    void handleError(Throwable error, int messageId) {
        error.printStackTrace();
        if (error instanceof HttpException) {
            getView().showHttpError(error);
        } else {
            getView().showMessageRes(messageId);
        }
        getView().hideProgress();
    }

    /**
     * The last two parameters shadow the fields of the same names; the callers in this class pass
     * those fields in.
     */
    void updateView(boolean isLoading, boolean isSucess, boolean isDeviceLinking, boolean isAccountCreation) {
        if (getView() != null) {
            if (isSucess) {
                getView().showMessageRes(R.string.login_success);
            }
            getView().showLoginState(isLoading, isDeviceLinking, isAccountCreation);
        }
    }
}
