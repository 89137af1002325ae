/*
 * Drives a detail screen for one playable. It holds the current playable, its type string, its id
 * and its launch flags, restores them from a Bundle, and on resume or back it either shows the
 * held playable or fetches it by id from the guide or catch-up repository. showPlayableDetails is
 * the hub: it records the playable through startPlayback, asks AuthRepository for a numeric
 * status, and tells the view what to draw, registering the purchase listener for statuses 3 and 5.
 * That listener's callbacks read the shared playable and playableState fields to redraw the state,
 * link the device or show messages. restoreState must run before onPostResume or handleBack,
 * because both branch on the fields it fills.
 */
package com.zalvilin.presentation.activities.detail;

import android.os.Bundle;

import com.jpardogo.inapp.SubscriptionServiceListener;
import com.zalvilin.IAPConstants;
import com.zalvilin.PlatformIAPRepository;
import com.zalvilin.common.R;
import com.zalvilin.common.data.datasources.remote.models.AccountData;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.IAPLinkDeviceCallback;
import com.zalvilin.common.presentation.base.BasePresenter;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.presentation.fragments.catchup.related.CatchUpRelatedFragment;
import com.zalvilin.presentation.fragments.livetv.related.LiveTVRelatedFragment;
import com.zalvilin.presentation.fragments.recordings.related.RecordingsRelatedFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class DetailActivityPresenterImpl extends BasePresenter<DetailActivityContract.DetailActivityView> implements DetailActivityContract.DetailActivityPresenter {

    private final CatchUpRepository catchUpRepository;
    private final EPGuideRepository epGuideRepository;
    final AuthRepository authRepository;
    private final ExoPlayerRepository exoPlayerRepository;
    final PlatformIAPRepository iapRepository;
    /**
     * The playable on screen, set by restoreState and startPlayback. The purchase listener reads
     * it when a callback fires, so replacing it changes what those callbacks redraw.
     */
    public Playable playable;
    private String playableType;
    private int playableId;
    private boolean autoPlay;
    private boolean fullScreen;
    private boolean recordable;
    /**
     * Last status shown for a non-Programme playable, with 3 stored as -1. onPricesUpdated turns a
     * stored -1 back into state 3 on screen.
     */
    int playableState;

    /**
     * Only stores the five repositories; nothing is loaded until a lifecycle method runs.
     */
    public DetailActivityPresenterImpl(EPGuideRepository epGuideRepository, CatchUpRepository catchUpRepository, AuthRepository authRepository, PlatformIAPRepository iapRepository, ExoPlayerRepository exoPlayerRepository) {
        this.catchUpRepository = catchUpRepository;
        this.epGuideRepository = epGuideRepository;
        this.authRepository = authRepository;
        this.iapRepository = iapRepository;
        this.exoPlayerRepository = exoPlayerRepository;
    }

    @Override
    public void restoreState(Bundle bundle) {
        // The playable sits in a nested Bundle under "PLAYABLE", the key saveState writes through
        // Utils.toPlayableBundle. If that nested Bundle is missing, the next line throws.
        Bundle detailsBundle = bundle.getBundle("PLAYABLE");
        playable = detailsBundle.getParcelable("PLAYABLE");
        playableId = bundle.getInt(DetailActivity.Companion.getPlayableIdKey());
        autoPlay = bundle.getBoolean(DetailActivity.Companion.getAutoPlayKey());
        fullScreen = bundle.getBoolean(DetailActivity.Companion.getFullScreenKey());
        recordable = bundle.getBoolean(DetailActivity.Companion.isRecordableKey());
        // playableType is read only when no playable was carried, because onPostResume then needs
        // it for loadByType. With a playable, startPlayback derives the type later.
        if (playable != null) {
            getView().showAvailability(playable);
        } else {
            playableType = bundle.getString(DetailActivity.Companion.getPlayableTypeKey());
        }
    }

    /**
     * Returns the flag read in restoreState, which saveState writes back.
     */
    @Override
    public boolean isRecordable() {
        return recordable;
    }

    /**
     * Once the screen is resumed, an id-only launch loads its playable by type; a launch that
     * carried the playable shows it.
     */
    @Override
    public void onPostResume() {
        if (playable == null) {
            loadByType(playableId, playableType);
        } else {
            showPlayableDetails(playable, autoPlay);
        }
    }

    @Override
    public Playable getPlayable() {
        return playable;
    }

    /**
     * Returns the stored playable id.
     */
    @Override
    public int getSelectedIndex() {
        return playableId;
    }

    /**
     * Returns the stored type string, either the restored value or one set by startPlayback.
     */
    @Override
    public String getChannelName() {
        return playableType;
    }

    /**
     * Branches like onPostResume, but a held playable autoplays only when it is not catch-up,
     * whatever the stored autoPlay flag is.
     */
    @Override
    public void handleBack() {
        if (playable == null) {
            loadByType(playableId, playableType);
        } else {
            showPlayableDetails(playable, !playable.isCatchup());
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        // The playable goes under the same "PLAYABLE" key that restoreState unwraps; type, id and
        // recordable use the activity's key names.
        bundle.putParcelable("PLAYABLE", Utils.toPlayableBundle(playable));
        bundle.putString(DetailActivity.Companion.getPlayableTypeKey(), playableType);
        bundle.putInt(DetailActivity.Companion.getPlayableIdKey(), playableId);
        bundle.putBoolean(DetailActivity.Companion.isRecordableKey(), recordable);
    }

    /**
     * Records the playable as current without touching the view. The type is "video" for catch-up,
     * "recording" for a recording, else "channel". Catch-up is tested first, so a playable flagged
     * as both becomes "video".
     */
    @Override
    public void startPlayback(Playable playable) {
        playableType = null;
        if (playable.isCatchup()) {
            playableType = "video";
        } else if (playable.isRecording()) {
            playableType = "recording";
        } else {
            playableType = "channel";
        }
        this.playable = playable;
        this.playableId = playable.getId();
    }

    @Override
    public boolean isLive() {
        // Only status 3 counts; with no playable this returns false without asking AuthRepository.
        return playable != null && authRepository.getPlayableStatus(playable) == 3;
    }

    /**
     * Returns a fragment class's simple name. With isCatchup true it gives LiveTVRelatedFragment's
     * name and never reads playable, which may then be null. Otherwise a catch-up playable gives
     * CatchUpRelatedFragment's name and anything else gives RecordingsRelatedFragment's.
     */
    @Override
    public String buildTitle(boolean isCatchup, Playable playable) {
        String title;
        if (isCatchup) {
            title = LiveTVRelatedFragment.class.getSimpleName();
        } else {
            title = playable.isCatchup() ? CatchUpRelatedFragment.class.getSimpleName() : RecordingsRelatedFragment.class.getSimpleName();
        }
        return title;
    }

    /**
     * Returns the autoPlay flag read in restoreState.
     */
    @Override
    public boolean isAuthenticated() {
        return autoPlay;
    }

    /**
     * Returns the fullScreen flag read in restoreState.
     */
    @Override
    public boolean isPlaying() {
        return fullScreen;
    }

    /**
     * Only "channel" goes to the guide lookup; every other value, including "video" and
     * "recording", loads through the catch-up repository. playableType must be non-null, or equals
     * throws.
     */
    public void loadByType(int playableId, String playableType) {
        if (playableType.equals("channel")) {
            loadProgramme(playableId);
        } else {
            loadCatchUp(playableId);
        }
    }

    /**
     * The result arrives on the main thread and goes into showPlayable, so it autoplays. Errors
     * are only printed and leave the view unchanged.
     */
    private void loadCatchUp(int playableId) {
        addSubscription(catchUpRepository.getVideoById(playableId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPlayable, Throwable::printStackTrace));
    }

    /**
     * Same pattern as loadCatchUp, but fetches a channel from the guide repository with the same
     * id.
     */
    private void loadProgramme(int playableId) {
        addSubscription(epGuideRepository.getChannel(playableId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPlayable, Throwable::printStackTrace));
    }

    /**
     * Does nothing when the new playable has the same id as the current one, and this.playable
     * must already be set or the comparison throws. Example: with autoPlay false, startAuth true
     * and status 2, state 2 is shown and showPlayable is skipped. With autoPlay true or status 0,
     * the playable is shown with autoplay.
     */
    @Override
    public void playWithOptions(Playable playable, boolean autoPlay, boolean startAuth) {
        if (playable.getId() != this.playable.getId()) {
            startPlayback(playable);

            // This local hides the field, so the field is updated only in showPlayableDetails.
            int playableState = authRepository.getPlayableStatus(playable);
            if (playableState != 0 && !autoPlay) {
                if (startAuth) {
                    getView().showPlayableAt(playable, playableState);
                }
            }
            if (!requiresPurchase(autoPlay, startAuth, playable)) {
                showPlayable(playable);
            }
        }
    }

    /**
     * True only when not autoplaying, auth was requested and the status is non-zero. That is the
     * same test that just drew the state, so for an unchanged status exactly one of the two views
     * is drawn.
     */
    private boolean requiresPurchase(boolean autoPlay, boolean startAuth, Playable playable) {
        return !autoPlay && startAuth && authRepository.getPlayableStatus(playable) != 0;
    }

    /**
     * Always passes autoplay on. It is used as the load callback and after device linking.
     */
    public void showPlayable(Playable playable) {
        showPlayableDetails(playable, true);
    }

    /**
     * A Programme skips the status check and shows details. Any other playable needs a show;
     * without one an error is shown and the method returns before showAvailability and before
     * playableState is updated.
     */
    public void showPlayableDetails(Playable playable, boolean autoPlay) {
        startPlayback(playable);
        if (playable instanceof Programme) {
            getView().showDetails(playable);
        } else {
            if (playable.getShow() == null) {
                getView().showError();
                return;
            }
            int playableState = this.authRepository.getPlayableStatus(playable);
            // Example: status 3 is rewritten to -1 and falls through to case 5, so the listener is
            // registered, state -1 is shown and -1 is stored. Status 5 registers the listener and
            // shows 5. An unlisted status such as 7 shows -1 but stores 7.
            switch (playableState) {
                case -1:
                case 1:
                case 2:
                case 4:
                case 6:
                    showPlayableState(playable, playableState);
                    break;

                case 0:
                    getView().showPlayable(playable, autoPlay);
                    break;

                case 3:
                    // shown as -1, then handled like 5
                    playableState = -1;
                case 5:
                    connectIapService();
                    showPlayableState(playable, playableState);
                    break;
                default:
                    showPlayableState(playable, -1);
                    break;
            }
            this.playableState = playableState;
        }
        getView().showAvailability(playable);
    }

    /**
     * Registers the purchase listener unless the user has a paid pack and the current playable's
     * channel is saved. getPlayable() here returns the playable that startPlayback just stored.
     */
    public void connectIapService() {
        if (!this.authRepository.hasPaidPack() || !this.authRepository.isChannelSaved(getPlayable().getChannel())) {
            this.iapRepository.addSubscriptionListener(subscriptionListener);
        }
    }


    /**
     * Draws the state only while a view is attached; the listener callbacks below call this.
     */
    void showPlayableState(Playable playable, int playableState) {
        if (getView() != null) {
            getView().showPlayableAt(playable, playableState);
        }
    }

    /**
     * A single listener instance. Its callbacks read the outer playable and playableState when
     * they fire, not when the listener was registered.
     */
    private SubscriptionServiceListener subscriptionListener = new SubscriptionServiceListener() {
        @Override
        public void onRestoreCompleted(ArrayList<String> list) {
            // Acts only if the restored list shares an id with IAPConstants.skus. An empty list is
            // disjoint from it, so nothing happens.
            if (!Collections.disjoint(IAPConstants.skus, list)) {
                // A logged-in user gets the device linked. Otherwise the state is redrawn from a
                // fresh status, Programmes excluded, and loading is hidden.
                if (DetailActivityPresenterImpl.this.authRepository.isLoggedIn()) {
                    this.linkDevice();
                } else {
                    if (!(playable instanceof Programme)) {
                        DetailActivityPresenterImpl.this.showPlayableState(playable, DetailActivityPresenterImpl.this.authRepository.getPlayableStatus(playable));
                    }
                    getView().hideLoading();
                }
            }
        }

        // Starts the IAP repository with a callback; only the error and linked outcomes change the
        // screen.
        private void linkDevice() {
            DetailActivityPresenterImpl.this.iapRepository.init(new IAPLinkDeviceCallback() {
                @Override
                public void onLinkError(String error) {
                    // A null message is skipped, but the state is redrawn in either case.
                    if (error != null && getView() != null) {
                        getView().showTitle(error);
                    }

                    DetailActivityPresenterImpl.this.showPlayableState(playable, DetailActivityPresenterImpl.this.authRepository.getPlayableStatus(playable));
                }

                @Override
                public void onDeviceLinked() {
                    // All three steps need the view, so a link that finishes with no view attached
                    // shows nothing.
                    if (getView() != null) {
                        getView().hideLoading();
                        DetailActivityPresenterImpl.this.showPlayable(playable);
                        getView().showPosition(R.string.subscribe_success_message);
                    }

                }

                @Override
                public void onAccountLinked(AccountData accountData) {
                }

                @Override
                public void onLinkCancelled() {
                }
            });
        }

        @Override
        public void onPricesUpdated(Map<String, String> subscriptionItems) {
            // Ignored for paid users or with no view. A stored -1, which includes status 3
            // rewritten in showPlayableDetails, is drawn as state 3.
            if (!DetailActivityPresenterImpl.this.authRepository.isPaidUser() && getView() != null) {
                if (playableState == -1) {
                    showPlayableState(playable, 3);
                }

                // An empty price map shows a no-items message; loading is hidden in both cases.
                if (subscriptionItems.size() <= 0) {
                    getView().showPosition(R.string.no_subscription_items_available);
                }

                getView().hideLoading();
            }

        }

        @Override
        public void onSubscriptionRestored(String title, String genre, String location) {
        }

        @Override
        public void onSubscriptionPurchased(String title, String genre, String location) {
        }

        @Override
        public void onError(String errorCode) {
            // Shows the raw error code as the title, only while a view is attached.
            if (getView() != null) {
                getView().showTitle(errorCode);
            }
        }
    };

    /**
     * True when AuthRepository reports a paid pack; isCatchUp and canPlay build on this.
     */
    public boolean isAuthenticated2() {
        return authRepository.hasPaidPack();
    }

    @Override
    public boolean isCatchUp() {
        // Needs a paid pack and a false result from Utils' device check.
        return isAuthenticated2() && !Utils.isAmazonDevice();
    }

    @Override
    public boolean canPlay(Playable playable, boolean autoPlay) {
        // True only when every condition holds: no paid pack, autoPlay requested, a playable that
        // is neither catch-up, a recording nor paid, and a logged-in user. Example: logged in
        // without a paid pack, a non-paid channel with autoPlay true gives true, and the same call
        // with autoPlay false gives false.
        return !isAuthenticated2()
                && autoPlay
                && !playable.isCatchup()
                && !playable.isRecording()
                && !playable.isPaid()
                && authRepository.isLoggedIn();
    }
}
