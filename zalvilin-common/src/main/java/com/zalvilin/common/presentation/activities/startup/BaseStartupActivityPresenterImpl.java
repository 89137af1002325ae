/*
 * Runs startup for a startup view in two steps: load packs from a startup JSON URL, then load the
 * account. A paid account completes startup directly; any other account is passed to the platform
 * IAP repository to link the device. deviceCallback finishes startup when linking succeeds, fails
 * or is cancelled. A failed account load still completes startup and also reports session expiry
 * on HTTP 403. Subclasses supply the device type and version name used in the URL.
 */
package com.zalvilin.common.presentation.activities.startup;

import android.annotation.SuppressLint;

import com.squareup.phrase.Phrase;
import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.AccountData;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CacheRepository;
import com.zalvilin.common.data.repositories.IAPLinkDeviceCallback;
import com.zalvilin.common.presentation.base.BasePresenter;
import com.zalvilin.common.utils.FabricAnalytics;
import com.zalvilin.common.utils.GATracker;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.exceptions.ExceptionsFeedbackUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public abstract class BaseStartupActivityPresenterImpl<T extends BaseStartupActivityContract.BaseStartupActivityView>
        extends BasePresenter<T> implements BaseStartupActivityContract.BaseStartupActivityPresenter<T> {

    protected AuthRepository authRepository;

    final PlatformIAPRepository platformIapRepository;
    final GATracker gaTracker;
    private final CacheRepository cacheRepository;
    private final SharedPrefDataSource sharedPrefDataSource;


    /**
     * Constructor of BaseStartupActivityPresenterImpl Class
     */
    protected BaseStartupActivityPresenterImpl(AuthRepository authRepository, PlatformIAPRepository platformIapRepository, GATracker gaTracker, CacheRepository cacheRepository, SharedPrefDataSource sharedPrefDataSource) {
        super();
        this.authRepository = authRepository;
        this.platformIapRepository = platformIapRepository;
        this.gaTracker = gaTracker;
        this.cacheRepository = cacheRepository;
        this.sharedPrefDataSource = sharedPrefDataSource;
    }

    @Override
    public void clearCache() {
        // Runs from the activity's onStart, before each startup run.
        this.cacheRepository.resetMemoryCache();
    }

    @Override
    public void loadStartupConfig() {
        // The packs value is not used: success only moves on to loadAccount, and any error shows
        // the startup error.
        addSubscription(authRepository.fetchPacksFor(buildStartupUrl())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(packs -> {

                    loadAccount();
                }, err -> {
                    err.printStackTrace();
                    getView().showStartupError();
                }));
    }



    /**
     * Example: device type tv and version 4.2 give the assets host followed by
     * /android/v4/startups/tv/4.2/startup.json.
     */
    private String buildStartupUrl() {

        return Phrase.from(Utils.assetsHost() + "/android/v4/startups/{device_type}/{version_name}/startup.json")
                .put("device_type", getDeviceType())
                .put("version_name", getVersionName())
                .format()
                .toString();
    }


    @SuppressLint("CheckResult")
    public void loadAccount() {

        // singleOrError makes the stream fail unless getAccount emits exactly one item.
        addSubscription(authRepository.getAccount(null).singleOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (authRepository.isPaidUser()){
                        if (getView() != null) {
                            gaTracker.setAccountData(data);
                            getView().showStartupComplete();
                        }
                    }else{
                        // Non-paid users finish startup through deviceCallback instead of here.
                        platformIapRepository.linkDevice(deviceCallback);
                    }
                }, throwable -> {
                    Timber.w(throwable);
                    // A failed account load still completes startup, with the analytics account
                    // data cleared.
                    if (getView() != null){
                        gaTracker.setAccountData((AccountData) null);
                        getView().showStartupComplete();
                    }
                    // On a 403, the view additionally shows the session-expired state, and a
                    // truncated message with the error body is logged.
                    if (Utils.isHttpErrorWithCode(403, throwable)) {
                        getView().showSessionExpired();
                        FabricAnalytics.INSTANCE.logCustomEvent("User was logged out", FabricAnalytics.INSTANCE.truncateText(403 + "  " + ExceptionsFeedbackUtils.getErrorBody((HttpException) throwable)));
                    }
                }));

    }

    /**
     * get current app's version name
     * @return  current app's version name
     */
    protected abstract String getVersionName();

    protected abstract String getDeviceType();

    /**
     * Three of the four outcomes end in handleDeviceLink; onAccountLinked only records the account
     * for analytics.
     */
    IAPLinkDeviceCallback deviceCallback = new IAPLinkDeviceCallback() {
        @Override
        public void onDeviceLinked() {

            handleDeviceLink(true);

        }


        @Override
        public void onLinkError(String error) {
            handleDeviceLink(false);
        }


        @Override
        public void onLinkCancelled() {
            handleDeviceLink(false);
        }



        @Override
        public void onAccountLinked(AccountData account ) {
            gaTracker.setAccountData(account);
        }
    };

    /**
     * A linked device keeps the account data set by onAccountLinked, while an unlinked one clears
     * it. In both cases startup completes if a view is attached.
     */
    void handleDeviceLink(boolean linked) {
        if (getView() != null) {
            if (!linked){
                gaTracker.setAccountData((AccountData) null);
            }
            getView().showStartupComplete();
        }
    }


    @Override
    public void logout() {
        this.authRepository.clearSession();
        this.cacheRepository.clearMemoryCache();

        getView().showLogoutComplete();

    }
}
