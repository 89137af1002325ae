/*
 * Base presenter for recordings screens: it loads a category from RecordingsRepository and handles
 * in-app subscription events. fetchRecordings sorts the stream with recordingComparator, collects
 * it into one list on the main thread and hands it to the view, or calls showError on failure; the
 * stream is tracked through addSubscription. checkSubscriptions registers a purchase listener for
 * non-paid users outside the scheduled category. Restored or purchased subscriptions lead to
 * linkDevice, whose callback prompts the view. Subclasses supply the remaining presenter methods
 * and may override the comparator.
 */
package com.zalvilin.presentation.fragments.recordings.base;

import com.jpardogo.inapp.SubscriptionServiceListener;
import com.zalvilin.IAPConstants;
import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.R;
import com.zalvilin.common.data.datasources.remote.models.AccountData;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.IAPLinkDeviceCallback;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.presentation.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public abstract class BaseRecordingsFragmentPresenterImpl<T extends BaseRecordingsFragmentContract.BaseRecordingsFragmentView> extends BasePresenter<T> implements BaseRecordingsFragmentContract.BaseRecordingsFragmentPresenter<T> {

    private PlatformIAPRepository platformIapRepository;
    private AuthRepository authRepository;
    protected final RecordingsRepository recordingsRepository;

    /**
     * A single listener instance, so every checkSubscriptions call registers the same object.
     */
    private SubscriptionServiceListener subscriptionListener = new SubscriptionServiceListener() {

        @Override
        public void onSubscriptionRestored(String txt, String to, String cc) {
        }

        @Override
        public void onRestoreCompleted(ArrayList<String> _skuItems) {
            // A restore counts only if a restored SKU is in SUBSCRIPTION_SKUS. A logged-in user
            // then gets the device linked; in every other case the view shows the subscription
            // prompt.
            if (!Collections.disjoint(IAPConstants.SUBSCRIPTION_SKUS, _skuItems)) {
                if (authRepository.isLoggedIn()) {
                    linkDevice();
                } else {
                    getView().showSubscriptionPrompt();
                }
            } else {
                getView().showSubscriptionPrompt();
            }
        }

        @Override
        public void onPricesUpdated(Map<String, String> params) {
            // Only non-paid users with a live view are told when the price map is empty.
            if (!authRepository.isPaidUser()) {
                if (getView() != null) {
                    if (params.size() <= 0) {
                        getView().showMessage(R.string.no_subscription_items_available);
                    }
                }
            }
        }

        @Override
        public void onError(String error) {
            if (getView() != null) {
                getView().showToast(error);
            }
        }

        @Override
        public void onSubscriptionPurchased(String method, String txt, String cc) {
            // A purchase always links the device, with no login check.
            linkDevice();
        }
    };

    public BaseRecordingsFragmentPresenterImpl(RecordingsRepository recordingsRepository, PlatformIAPRepository platformIapRepository, AuthRepository authRepository) {
        this.recordingsRepository = recordingsRepository;
        this.platformIapRepository = platformIapRepository;
        this.authRepository = authRepository;
    }

    @Override
    public void fetchRecordings(String category, boolean fromCache) {
        // toList waits for the whole stream, so the view gets one sorted list, possibly empty, and
        // the fragment turns an empty list into the empty state.
        addSubscription(recordingsRepository.recordingsWithStatus(category, fromCache)
                .sorted(recordingComparator())
                .toList().toObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordingsLoaded, this::onFetchError));
    }

    private void onRecordingsLoaded(List<Recording> recordings) throws Exception {
        getView().showRecordings(recordings);
    }

    private void onFetchError(Throwable err) throws Exception {
        err.printStackTrace();
        getView().showError();
    }

    /**
     * A hook that subclasses can override; it is applied in fetchRecordings before the list is
     * collected.
     */
    protected Comparator<Recording> recordingComparator() {
        return (leftRecording, rightRecording) -> compareRecordings(leftRecording, rightRecording);
    }

    @Override
    public void checkSubscriptions(boolean scheduled) {
        // Paid users and the scheduled list never register the listener.
        if (!authRepository.isPaidUser()) {
            if (!scheduled) {
                platformIapRepository.addSubscriptionListener(subscriptionListener);
            }
        }
    }

    @Override
    public boolean isSubscribed() {
        // Subscribed here means having a paid pack, which differs from the store SKUs checked on
        // restore.
        return authRepository.hasPaidPack();
    }

    private void linkDevice() {
        // On success the view shows the prompt and a confirmation toast, and on error a non-null
        // message is toasted. Cancel and account-linked events do nothing.
        platformIapRepository.init(new IAPLinkDeviceCallback() {

            @Override
            public void onDeviceLinked() {
                if (getView() != null) {
                    getView().showSubscriptionPrompt();
                    getView().showToast("Successful linked account");
                }
            }

            @Override
            public void onLinkCancelled() {
            }

            @Override
            public void onLinkError(String error) {
                if (error != null) {
                    if (getView() != null) {
                        getView().showToast(error);
                    }
                }
            }

            @Override
            public void onAccountLinked(AccountData accountData) {
            }
        });
    }

    // Default ordering treats all recordings as equal, keeping the source order
    private static int compareRecordings(Recording leftRecording, Recording rightRecording) {
        return 0;
    }
}
