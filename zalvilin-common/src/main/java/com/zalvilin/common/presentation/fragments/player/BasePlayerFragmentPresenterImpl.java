/*
 * Loads and plays one playable at a time: startStreaming fetches stream info for a live channel,
 * recording or catch-up item, then either runs a SpotX preroll through the view's ad player or
 * goes straight to preparePlayer. preparePlayer builds the ExoPlayer through ExoPlayerRepository,
 * restores a saved position for catch-up and recordings, attaches Youbora monitoring when
 * initYouboraAnalytics created a plugin, starts heartbeats where needed and hands the player to
 * the view. Failed stream requests with 400, 401 or 403 refresh auth once and restart. Player
 * errors pass through needRetry, which re-prepares on behind-live-window errors and does one
 * forced auth refresh on 403. Flags such as isSessionAlreadyAdvert, haveRefreshedAuth and
 * hasRetryForbidden, the resume window and position pair, an inactivity Timer and a D-pad click
 * lock are shared across these paths.
 */
package com.zalvilin.common.presentation.fragments.player;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter;
import com.npaw.youbora.lib6.plugin.Options;
import com.npaw.youbora.lib6.plugin.Plugin;
import com.brarevio.v4.SpotX;
import com.brarevio.v4.SpotXAdPlayer;
import com.brarevio.v4.SpotXAdRequest;
import com.brarevio.v4.datamodel.SpotXAd;
import com.brarevio.v4.datamodel.SpotXAdGroup;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Playable;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.datasources.remote.models.Startup;
import com.zalvilin.common.data.datasources.remote.models.StreamInfo;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.CatchUpRepository;
import com.zalvilin.common.data.repositories.EPGuideRepository;
import com.zalvilin.common.data.repositories.ExoPlayerRepository;
import com.zalvilin.common.data.repositories.RecordingsRepository;
import com.zalvilin.common.data.repositories.YouboraRepository;
import com.zalvilin.common.presentation.base.BasePresenter;
import com.zalvilin.common.utils.FabricAnalytics;
import com.zalvilin.common.utils.PlayerActivityUtils;
import com.zalvilin.common.utils.TVPlayerUtils;
import com.zalvilin.common.utils.Utils;
import com.zalvilin.common.utils.exceptions.CrashlyticsExceptionUtils;
import com.zalvilin.common.utils.exceptions.ExceptionsFeedbackUtils;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import retrofit2.HttpException;

import timber.log.Timber;

public class BasePlayerFragmentPresenterImpl<T extends BasePlayerFragmentContract.BasePlayerFragmentView> extends BasePresenter<T>
        implements BasePlayerFragmentContract.BasePlayerFragmentPresenter<T> {

    /**
     * Length of the lock set by scheduleClickLocking; within this window further dPadKeyPressed
     * calls do not restart the inactivity timer.
     */
    private final static long CLICK_INTERVAL_MILLIS = 5000;

    private SharedPrefDataSource sharedPrefDataSource;

    protected final YouboraRepository youboraRepository;
    protected final AuthRepository authRepository;
    private final EPGuideRepository epGuideRepository;
    private final CatchUpRepository catchUpRepository;
    private final ExoPlayerRepository exoPlayerRepository;
    private final RecordingsRepository recordingsRepository;
    /**
     * Dagger Lazy resolves Startup on the first get(), which here happens in ad checks,
     * heartbeats, Youbora channel filtering, timers and ad requests, not in the constructor.
     */
    private final Lazy<Startup> lazyStartup;
    /**
     * Built by initYouboraAnalytics only when needYoubora is true; left as it was otherwise.
     */
    public Options youboraOptions;
    /**
     * Null when Youbora is not needed or initYouboraAnalytics has not run; createPlayer receives
     * it as is, and startYouboraMonitoring and stopYoubora check for null.
     */
    private Plugin youboraPlugin;

    /**
     * Set once a 403 player error has started a forced auth refresh, so a second 403 goes to
     * error() instead of refreshing again; cleared only through setRetryForbidden.
     */
    private boolean hasRetryForbidden;

    /**
     * Set by refreshAuth and reset on each successful stream info, so each failing load can
     * trigger at most one refresh. For example, a 401, a refresh, then another 401 ends in
     * error().
     */
    private boolean haveRefreshedAuth;

    /**
     * Becomes true once an advert counts as watched (5 s played), clicked, skipped, completed or
     * failed; shouldAdvertPlay then skips the preroll. swapPlayable resets it so new content can
     * get one.
     */
    private boolean isSessionAlreadyAdvert;
    /**
     * Set by swapPlayable and cleared on the first ad time update; the view reads it through
     * skipTimeNeeded.
     */
    private boolean isSkipTimeNeeded;

    /**
     * True for CLICK_INTERVAL_MILLIS after a D-pad press, then cleared by a delayed task on
     * handler.
     */
    protected boolean isClickLock;

    protected Playable playable;
    protected StreamInfo streamInfo;

    /**
     * Resume window and position restored by preparePlayer for catch-up and recordings;
     * INDEX_UNSET and TIME_UNSET mean nothing is saved, and live channels clear them on every
     * prepare.
     */
    private int resumeWindow = C.INDEX_UNSET;
    protected long resumePosition = C.TIME_UNSET;

    /**
     * Single cookie store for the process, installed as the default CookieHandler;
     * ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Hours value stored by startTimer and passed back on reStartTimer; the scheduled time itself
     * comes from Startup.getInactiveTimeHours.
     */
    private int inactiveHoursLimitStream = 2;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the presenter; the click unlock runs there.
     */
    private Handler handler = new Handler();
    private Timer timer;

    private Runnable heartbeatRunnable;
    /**
     * Carries the repeating heartbeat; removing heartbeatRunnable from it stops the loop.
     */
    private final Handler heartbeatHandler = new Handler();

    /**
     * Created once in the constructor and registered with the view's ad player each time an advert
     * is loaded.
     */
    private SpotXAdPlayer.Observer spotXObserver;

    private boolean canStartPlayer;

    /**
     * Set by playPause when an ended stream is replayed; the view reads it through
     * isNeedToRestart.
     */
    private boolean needToRestart;


    public BasePlayerFragmentPresenterImpl(EPGuideRepository epGuideRepository, CatchUpRepository catchUpRepository, ExoPlayerRepository exoPlayerRepository, AuthRepository authRepository,
                                           RecordingsRepository recordingsRepository, Lazy<Startup> lazyStartup,
                                           YouboraRepository youboraRepository, SharedPrefDataSource sharedPrefDataSource) {

        this.epGuideRepository = epGuideRepository;
        this.catchUpRepository = catchUpRepository;
        this.exoPlayerRepository = exoPlayerRepository;
        this.authRepository = authRepository;
        this.recordingsRepository = recordingsRepository;
        this.lazyStartup = lazyStartup;
        this.youboraRepository = youboraRepository;

        this.sharedPrefDataSource = sharedPrefDataSource;

        // setDefault is global to the process, so every presenter instance shares this one cookie
        // store; the handler is replaced only when a different one is installed.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        spotXObserver = createSpotXObserver();
    }

    /**
     * Also the re-entry point after a successful refreshAuth, so a retry repeats the whole load
     * from the stream info request onward.
     */
    @Override
    public void startStreaming(Playable playable) {
        if (getView() != null) {
            getView().showProgress();
        }
        this.playable = playable;
        loadStreamInfo();
    }

    /**
     * Preroll only if no ad has counted this session, metadata exists, advertising flags a SpotX
     * preroll, the user has no paid pack and shouldPlaySpotex allows it. A null metadata
     * short-circuits to false before getAdvertising is called; streamInfo must already be loaded.
     */
    private boolean shouldAdvertPlay() {
        return !isSessionAlreadyAdvert &&
                streamInfo.getMetadata() != null
                && (streamInfo.getMetadata().getAdvertising().hasSpotXPreroll() &&
                !authRepository.hasPaidPack() &&
                shouldPlaySpotex(lazyStartup.get()));
    }

    /**
     * With limiting off, ads always pass; with it on, the last ad timestamp saved by
     * loadSpotXAdvert must be older than the limit in minutes. For a 30-minute limit the bound is
     * 30*1000*60 = 1,800,000 ms, so an ad saved 20 minutes (1,200,000 ms) ago blocks another.
     */
    private boolean shouldPlaySpotex(Startup startup) {
        return !startup.getLimitSpotxAds() || DateTime.now().getMillis() - authRepository.getTimestamp() > startup.getTimeSpotxAdsNotAllowed() * 1000 * 60;
    }

    /**
     * Chooses the endpoint by kind: channels by id, recordings by asset id after a cast to
     * Recording, and every other playable as a catch-up video by id.
     */
    private Observable<StreamInfo> getStreamInfoObservable() {
        if (playable.isChannel()) {
            return epGuideRepository.getLiveStream(playable.getId());
        } else if (playable.isRecording()) {
            return recordingsRepository.getStreamInfo(((Recording) playable).getAssetId());
        } else {
            return catchUpRepository.getVideoStream(playable.getId());
        }
    }

    private void loadStreamInfo() {
        addSubscription(getStreamInfoObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streamInfo -> {
                    // A throw from an RxJava onNext lambda would be routed to the error consumer;
                    // catching and logging here keeps failures in ad or player setup out of the
                    // auth-refresh and error path.
                    try {
                        haveRefreshedAuth = false;
                        this.streamInfo = streamInfo;
                        if (shouldAdvertPlay()) {
                            loadSpotXAdvert();
                        } else {
                            preparePlayer();
                        }
                    } catch (Exception e) {
                        Timber.w(e);
                    }
                }, e -> {
                    // On 400, 401 or 403 before any refresh for this load, refresh auth and
                    // restart streaming; a repeat of such a code, or any other error, goes to
                    // error().
                    if ((Utils.isHttpErrorWithCode(401, e) || Utils.isHttpErrorWithCode(400, e) || Utils.isHttpErrorWithCode(403, e)) && !haveRefreshedAuth) {
                        FabricAnalytics.INSTANCE.logCustomEvent("Refresh auth", FabricAnalytics.INSTANCE.truncateText(e.toString()));
                        refreshAuth(false);
                    } else {
                        error(e);
                    }
                }));
    }

    /**
     * The flag is set before subscribing so a failure during the retried load is not refreshed
     * again. On success startStreaming reloads the same playable; isRefresh true skips the account
     * reload.
     */
    private void refreshAuth(boolean isRefresh) {
        haveRefreshedAuth = true;
        addSubscription(getAuthObservable(isRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> startStreaming(playable), this::error));
    }

    private Observable<String> getAuthObservable(boolean isRefresh) {
        // Without a stored email, or when forced, only the public IP is fetched. Otherwise the
        // account is reloaded too: combineLatest waits until both have emitted and passes on the
        // fetchPublicIp value.
        if (authRepository.getEmail() == null || isRefresh) {
            return authRepository.fetchPublicIp(1);
        } else {
            return Observable.combineLatest(authRepository.fetchPublicIp(1), authRepository.getAccount(null),
                    (token, account) -> token);
        }
    }

    /**
     * Needs both a view and loaded streamInfo and otherwise returns without effect. Called after
     * stream info arrives without an ad, after an ad group completes, fails or loads empty, and
     * from needRetry.
     */
    @Override
    public void preparePlayer() {
        if (getView() == null) {
            return;
        }

        if (streamInfo == null) {
            return;
        }

        // Live channels always start at the default position; only catch-up and recordings keep a
        // saved position.
        if (!playable.isCatchup() && !playable.isRecording()) {
            clearResumePosition();
        }

        // The Wurl SSAI flag from metadata decides the URL variant; false when metadata is
        // missing.
        boolean h265Version = streamInfo.getMetadata() != null ?
                streamInfo.getMetadata().getAdvertising().hasWurlSSAI() : false;

        String url = exoPlayerRepository.buildWurlStreamUrl(streamInfo.getStream(), playable, h265Version);

        SimpleExoPlayer player = exoPlayerRepository.createPlayer(url, streamInfo.getDrmToken(),
                youboraPlugin, playable);

        MediaSource mediaSource;
        if (playable.isCatchup() || playable.isRecording()) {
            // The seek is queued before prepare; with resumeWindow INDEX_UNSET nothing is seeked
            // and playback starts at the default position.
            if (resumeWindow != C.INDEX_UNSET) {
                player.seekTo(resumeWindow, resumePosition);
            }
        }

        mediaSource = exoPlayerRepository.createMediaSource();
        // resetPosition false keeps the seek made above; resetState true clears earlier state from
        // the player.
        player.prepare(mediaSource, false, true);

        startYouboraMonitoring(player, streamInfo);
        FabricAnalytics.INSTANCE.logPlayableView(playable, authRepository.getSubscriptionState());

        // Heartbeats start before the player is handed to the view, with the first beat 30 s
        // later.
        if (shouldStartHearbeat()) {
            startHeartBeatRequests();
        }
        getView().onStreamReady(exoPlayerRepository.getDnaClient(), player);
    }

    /**
     * True for every non-channel playable, and for channels only when their type equals the PAID
     * constant.
     */
    private boolean shouldStartHearbeat() {
        return !playable.isChannel() || (playable.getChannel() != null && playable.getChannel().type().equals(Channel.Companion.getPAID()));
    }

    private void startHeartBeatRequests() {
        // Cancelling the previous runnable first keeps repeated prepares from running parallel
        // heartbeat loops.
        heartbeatHandler.removeCallbacks(heartbeatRunnable);
        heartbeatRunnable = new Runnable() {
            @Override
            public void run() {
                Timber.d("heartbeat", "beat");
                authRepository.sendHeartBeat(lazyStartup.get().getUrlHeartbeat(), String.valueOf(playable.getChannel().id()));
                // The runnable reposts itself, so beats continue every getHeartbeatFrequency
                // seconds (60 gives 60,000 ms) until stopYoubora removes it.
                heartbeatHandler.postDelayed(this, lazyStartup.get().getHeartbeatFrequency() * 1000);
            }
        };
        heartbeatHandler.postDelayed(heartbeatRunnable, 30000);
    }

    /**
     * Must run before preparePlayer for monitoring to apply, since createPlayer and
     * startYouboraMonitoring read youboraPlugin at prepare time.
     */
    @Override
    public void initYouboraAnalytics(Playable playable, boolean isTablet, String baseUrl, String appUserAgent) {
        if (needYoubora(playable)) {
            String userStatus = authRepository.getSubscriptionState();
            youboraOptions = youboraRepository.buildOptions(playable, isTablet, baseUrl, appUserAgent, userStatus, authRepository.getSubscriptionStartDate(), authRepository.getUserCode(), authRepository.getDeviceId(), authRepository.getSavedPacks());
            youboraPlugin = new Plugin(youboraOptions);
        } else {
            youboraPlugin = null;
        }
    }

    /**
     * Null gives false. A channel with id 605 or an id in Startup's no-Youbora list gives false;
     * with that list as [12, 40], channel 40 is excluded. Non-channel playables are not filtered
     * and give true.
     */
    public boolean needYoubora(Playable playable) {
        if (playable == null) {
            return false;
        } else if (playable.isChannel()) {
            Channel channel = playable.getChannel();
            if (channel.id() == 605) {
                return false;
            }
            for (int noYouboraId : lazyStartup.get().getNoYouboraChannels()) {
                if (channel.id() == noYouboraId) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Binds a new adapter to this player with the repository's bandwidth meter, sets the stream
     * URL as content resource and fires start; a null plugin skips monitoring.
     */
    private void startYouboraMonitoring(SimpleExoPlayer player, StreamInfo streamInfo) {
        if (youboraPlugin != null) {
            Exoplayer2Adapter adapter = new Exoplayer2Adapter(player);
            adapter.setBandwidthMeter(exoPlayerRepository.getBandwidthMeter());

            youboraPlugin.getOptions().setContentResource(streamInfo.getStream());
            youboraPlugin.setAdapter(adapter);
            adapter.fireStart();
        }
    }

    @Override
    public void stopYoubora() {
        if (youboraPlugin != null) {
            youboraPlugin.removeAdapter();
        }
        // The heartbeat is stopped here too, so releasePlayer ends both monitoring and heartbeats.
        heartbeatHandler.removeCallbacks(heartbeatRunnable);
    }

    @Override
    public void canStartPlaying(boolean canStart) {
        this.canStartPlayer = canStart;
    }

    /**
     * Expects the repository to hold a player and the view to be attached. A paused, ended stream
     * is replayed from the default position with needToRestart set and progress shown; any other
     * state just toggles playWhenReady.
     */
    @Override
    public void playPause() {
        SimpleExoPlayer player = exoPlayerRepository.getPlayer();
        if (!player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_ENDED) {
            setNeedToRestart(true);
            player.setPlayWhenReady(true);
            player.seekToDefaultPosition();
            getView().showProgress();
        } else {
            player.setPlayWhenReady(!player.getPlayWhenReady());
        }
    }

    /**
     * Without a view the error is only recorded and logged; with one, it is shown and reported
     * along with the playable, stream info and stored email. HttpException errors also get an API
     * message as feedback text.
     */
    void error(Throwable throwable) {
        Timber.w(throwable);
        String feedbackText = null;
        if (throwable instanceof HttpException) {
            feedbackText = ExceptionsFeedbackUtils.getApiErrorMessage((HttpException) throwable);
        }
        if (getView() == null) {
            CrashlyticsExceptionUtils.recordError("Exoplayer error", throwable);
            Timber.d("Player error getView() is null");
        } else {
            getView().showStreamError(throwable, feedbackText);
            getView().reportError(throwable, feedbackText, playable, streamInfo, authRepository.getEmail());
        }
    }

    /**
     * When needRetry returns true, a recovery is already under way, so the error is not shown.
     */
    @Override
    public void handlePlayerError(Throwable throwable) {
        if (!needRetry(throwable)) {
            error(throwable);
        }
    }

    /**
     * Only ExoPlaybackException is handled. A behind-live-window error with loaded stream info
     * re-prepares: non-show playables reuse the player with a fresh media source and reset
     * position, others rebuild through preparePlayer. A 403 forces one auth refresh. Every other
     * case returns false.
     */
    private boolean needRetry(Throwable throwable) {
        if (throwable instanceof ExoPlaybackException) {
            if (isBehindLiveWindowException((ExoPlaybackException) throwable)
                    && streamInfo != null && playable != null) {
                if (exoPlayerRepository.getPlayer() != null && PlayerActivityUtils.isNonShowPlayable(playable)) {
                    MediaSource mediaSource = exoPlayerRepository.createMediaSource();
                    exoPlayerRepository.getPlayer().prepare(mediaSource, true, true);
                } else {
                    preparePlayer();
                }
                return true;
            } else if (Utils.isHttpErrorWithCode(403, throwable) && !hasRetryForbidden && playable != null) {
                setRetryForbidden(true);
                refreshAuth(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Limits timer restarts to one per CLICK_INTERVAL_MILLIS; presses inside the lock are ignored.
     */
    public void dPadKeyPressed() {
        if (!isClickLock) {
            scheduleClickLocking();
            reStartTimer();
        }
    }

    @Override
    public void releasePlayer() {
        // The position is read from the live player, so it must be saved before the repository
        // releases it.
        updateCurrentResumePosition();
        exoPlayerRepository.releasePlayer();
        stopYoubora();
    }

    /**
     * Resets the ad and skip flags, optionally forgets the position, and nulls streamInfo so
     * preparePlayer cannot use the old stream before the new one loads.
     */
    @Override
    public void swapPlayable(Playable playable, boolean clearCurrentPlaybackPosition) {
        setSkipTimeNeeded(true);
        setAdvertSessionStatus(false);
        if (clearCurrentPlaybackPosition) {
            setPlaybackPosition(C.INDEX_UNSET, C.TIME_UNSET);
        }
        this.playable = playable;
        streamInfo = null;
        startStreaming(playable);
    }

    @Override
    public Pair<Integer, Long> getCurrentPlaybackPosition() {
        // Refreshes from the live player when there is one; otherwise the last stored pair is
        // returned.
        updateCurrentResumePosition();
        return new Pair<>(resumeWindow, resumePosition);
    }

    @Override
    public void setPlaybackPosition(int resumeWindow, long resumePosition) {
        this.resumeWindow = resumeWindow;
        this.resumePosition = resumePosition;
    }

    @Override
    public boolean isSessionAlreadyAdvert() {
        return isSessionAlreadyAdvert;
    }

    @Override
    public void setAdvertSessionStatus(boolean isSession) {
        isSessionAlreadyAdvert = isSession;
    }

    @Override
    public void setPlayable(Playable playable) {
        this.playable = playable;
    }

    @Override
    public Playable getPlayable() {
        return playable;
    }

    @Override
    public void setRetryForbidden(boolean isRetryForbidden) {
        hasRetryForbidden = isRetryForbidden;
    }


    @Override
    public boolean skipTimeNeeded() {
        return isSkipTimeNeeded;
    }

    @Override
    public void setSkipTimeNeeded(boolean isNeeded) {
        isSkipTimeNeeded = isNeeded;
    }

    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    /**
     * Without a player the stored values stay as they are. The window index is always taken; the
     * position only when the window is seekable, with negatives clamped to 0, else TIME_UNSET.
     */
    private void updateCurrentResumePosition() {
        SimpleExoPlayer player = exoPlayerRepository.getPlayer();
        if (player != null) {
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition())
                    : C.TIME_UNSET;
        }
    }

    protected void scheduleClickLocking() {
        isClickLock = true;
        // The unlock runs on handler's looper after 5 s; presses during that time see isClickLock
        // true.
        handler.postDelayed(() -> isClickLock = false, CLICK_INTERVAL_MILLIS);
    }

    /**
     * The argument is only stored; the task is scheduled at now plus Startup's inactive hours.
     * Calling this twice without cancelTimer schedules two tasks on the same Timer.
     */
    @Override
    public void startTimer(int inactiveHoursLimitStream) {
        this.inactiveHoursLimitStream = inactiveHoursLimitStream;
        if (timer == null) {
            timer = new Timer();
        }
        Date date = DateTime.now().plusHours(lazyStartup.get().getInactiveTimeHours()).toDate();
        timer.schedule(new ShowTitleTimeTask(), date);
    }

    @Override
    public void reStartTimer() {
        cancelTimer();
        startTimer(inactiveHoursLimitStream);
    }

    @Override
    public void cancelTimer() {
        // A cancelled Timer cannot schedule again, so the field is nulled and startTimer creates a
        // fresh one.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
    }

    /**
     * Only source errors qualify; the cause chain of the source exception is walked so a wrapped
     * BehindLiveWindowException is still found.
     */
    private static boolean isBehindLiveWindowException(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Runs on the Timer's own background thread, not the main thread, when the inactivity time
     * elapses.
     */
    class ShowTitleTimeTask extends TimerTask {
        @Override
        public void run() {
            if (getView() != null) {
                getView().onAdvertStart();
            }
        }
    }

    ///////// SPOTX  /////////////////////
    private void loadSpotXAdvert() {
        // Saves the timestamp later checked by shouldPlaySpotex, then on the main looper registers
        // the shared observer and prepares the advert; the view is checked again in the posted
        // task because it may detach in between.
        if (getView() == null) {
            return;
        }
        authRepository.saveTimestamp(DateTime.now().getMillis());
        getView().onAdvertEnd();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getView() == null) {
                return;
            }
            getView().getAdPlayer().registerObserver(spotXObserver);
            getView().prepareAdvert();
        });
    }

    private SpotXAdPlayer.Observer createSpotXObserver() {
        // SpotX callbacks that touch the view or the player post their work to the main looper.
        return new SpotXAdPlayer.Observer() {

            @Override
            public SpotXAdRequest requestForPlayer(SpotXAdPlayer player) {
                SpotX.testMode = false;
                int spotXChannel;
                // the build's store is fixed to "google", so the Google channel id is used
                if ("google".equals("amazon")) {
                    spotXChannel = lazyStartup.get().getAmazonSpotXID();
                } else {
                    spotXChannel = lazyStartup.get().getGoogleSpotXID();
                }
                // The channel id and VPAID flag come from Startup. The subscription parameter is
                // "paid" only when the stored state equals "active"; content type is "catchup" for
                // catch-up and "live" for everything else, including recordings.
                SpotXAdRequest request = new SpotXAdRequest("apikey-default");
                request.channelId = String.valueOf(spotXChannel);
                if (lazyStartup.get().getSpotxVPAID()) {
                    request.setParameter("VPAID", "js");
                }
                request.setParameter("media_transcoding", Arrays.asList(TVPlayerUtils.MEDIA_TRANSCODING_TYPES));
                request.setParameter("custom[subscription]", sharedPrefDataSource.getSubscriptionState().equals("active") ? "paid" : "free");
                request.setParameter("custom[channel]", String.valueOf(TVPlayerUtils.getPlayableChannelId(playable)));
                request.setParameter("custom[content_type]", playable.isCatchup() ? "catchup" : "live");
                request.setParameter("regs[gdpr]", "1");
                request.setParameter("user[consent]", String.valueOf(sharedPrefDataSource.getTargetingConsent()));
                request.setParameter("pod[size]", lazyStartup.get().getSpotXPodSize());
                request.setParameter("pod[max_pod_dur]", lazyStartup.get().getSpotXPodDuration());
                return request;
            }

            @Override
            public void onLoadedAds(SpotXAdPlayer player, SpotXAdGroup adGroup, Exception error) {
                // A group with at least one ad starts playing; a null group, an empty one or a
                // load error goes straight to the content player.
                if (adGroup != null && adGroup.ads.size() > 0) {
                    player.start();
                } else {
                    new Handler(Looper.getMainLooper()).post(this::preparePlayerFromAdvert);
                }
            }

            private void preparePlayerFromAdvert() {
                preparePlayer();
            }

            @Override
            public void onGroupStart(SpotXAdGroup adGroup) {
                Timber.d("Starting Group");
                new Handler(Looper.getMainLooper()).post(this::showAdGroupStartOnMain);
            }

            private void showAdGroupStartOnMain() {
                if (getView() != null) {
                    // Content playback is stopped while the ad group runs.
                    getView().stopPlayback();
                }
            }

            @Override
            public void onStart(SpotXAd ad) {
                Timber.d("Starting Ad");
                new Handler(Looper.getMainLooper()).post(this::onAdStartedOnMain);
            }

            private void onAdStartedOnMain() {
                if (getView() == null) {
                    return;
                }
                getView().hideProgress();
                FabricAnalytics.INSTANCE.logCustomEvent("Ad Started", "SPOTX");

            }

            @Override
            public void onTimeUpdate(SpotXAd spotXAd, double playheadMillis) {
                // The skip flag clears on the first time update of any ad.
                if (isSkipTimeNeeded) {
                    setSkipTimeNeeded(false);
                }
                new Handler(Looper.getMainLooper()).post(() -> markSessionAdvertWatched(playheadMillis));
            }

            private void markSessionAdvertWatched(double playheadMillis) {
                // Counts the ad as watched once the playhead reaches 5 s: 4,999 ms truncates to 4
                // s and does not count, 5,000 ms gives 5 s and does.
                if (!isSessionAlreadyAdvert && TimeUnit.MILLISECONDS.toSeconds((long) playheadMillis) >= 5) {
                    setAdvertSessionStatus(true);
                }
            }

            @Override
            public void onPause(SpotXAd spotXAd) {

            }

            @Override
            public void onClick(SpotXAd spotXAd) {
                Timber.d("Group Clicked");
                // A click counts as watched, and the view skips the advert UI and pauses the ad.
                setAdvertSessionStatus(true);
                if (getView() != null) {
                    getView().onAdvertSkip();
                    getView().pauseAdvert();
                }
            }

            @Override
            public void onComplete(SpotXAd ad) {
                Timber.d("Ad Complete");
                new Handler(Looper.getMainLooper()).post(this::onAdFinishedOnMain);
            }

            private void onAdFinishedOnMain() {
                if (getView() == null) {
                    return;
                }
                // Progress is shown in the gap between the ad ending and content becoming ready.
                getView().showProgress();
                FabricAnalytics.INSTANCE.logCustomEvent("Ad Finished", "SPOTX");
            }

            @Override
            public void onSkip(SpotXAd spotXAd) {
                Timber.d("Ad Skipped user openned the ad");
                FabricAnalytics.INSTANCE.logCustomEvent("Ad Clicked - Ad Opened", "SPOTX");
                setAdvertSessionStatus(true);
            }

            @Override
            public void onUserClose(SpotXAd ad) {
                Timber.d("Ad Skipped user pressed the X");
                FabricAnalytics.INSTANCE.logCustomEvent("Ad Skipped - X pressed", "SPOTX");
            }

            @Override
            public void onPlay(SpotXAd spotXAd) {
                //Not needed
            }

            @Override
            public void onGroupComplete(SpotXAdGroup spotXAdGroup) {
                Timber.d("Group completed");
                // Marked before the content is prepared, so a later load in this session skips the
                // preroll.
                setAdvertSessionStatus(true);
                new Handler(Looper.getMainLooper()).post(this::onGroupCompletedOnMain);
            }

            private void onGroupCompletedOnMain() {
                if (getView() != null) {
                    getView().onAdvertSkip();
                }
                preparePlayer();
            }

            @Override
            public void onError(SpotXAd ad, Exception error) {
                if (ad != null) {
                    Timber.d(error, "Ad Error: " + ad.title);
                }
                new Handler(Looper.getMainLooper()).post(this::onAdErrorOnMain);
            }

            // Without a view nothing happens. Otherwise the ad UI is cleared, content starts only
            // if no ad had counted yet, and the session is then marked so the preroll is not tried
            // again.
            private void onAdErrorOnMain() {
                if (getView() != null) {
                    getView().onAdvertSkip();
                    getView().hideOverlay();
                    if (!isSessionAlreadyAdvert()) {
                        preparePlayer();
                    }
                    setAdvertSessionStatus(true);
                }
            }
        };
    }

    @Override
    public boolean isNeedToRestart() {
        return needToRestart;
    }

    @Override
    public boolean setNeedToRestart(boolean needToRestart) {
        // Returns the value just assigned.
        return this.needToRestart = needToRestart;
    }
}
