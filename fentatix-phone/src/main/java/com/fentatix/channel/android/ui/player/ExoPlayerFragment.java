package com.fentatix.channel.android.ui.player;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaDrm;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Rational;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fentatix.channel.android.HumanityApplication;
import com.fentatix.channel.android.R;
import com.fentatix.channel.android.cast.CastController;
import com.fentatix.channel.android.ui.BaseActivity;
import com.fentatix.channel.android.ui.BaseFragment;
import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel;
import com.fentatix.commons.database.Video;
import com.fentatix.commons.events.EventBus;
import com.fentatix.commons.events.PlayerEvent;
import com.fentatix.commons.extensions.FragmentExt;
import com.fentatix.commons.model.VideoProps;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.network.RetrofitException;
import com.fentatix.commons.utils.Constants;
import com.fentatix.commons.utils.HCNXLog;
import com.fentatix.commons.utils.NetworkManager;
import com.fentatix.commons.utils.Utils;
import com.fentatix.commons.views.OnSwipeTouchListener;
import com.fentatix.commons.views.RatioFrameLayout;
import com.fentatix.videoanalytics.TSMWVideoTracker;
import com.fentatix.videoanalytics.model.Session;
import com.fentatix.videoanalytics.model.TSMWActions;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter;
import com.npaw.youbora.lib6.plugin.Options;
import com.npaw.youbora.lib6.plugin.Plugin;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deprecation warnings are silenced because the class relies on older framework and player APIs
 * such as setUserVisibleHint, Player.EventListener.onPlayerStateChanged and prepare(MediaSource,
 * boolean, boolean).
 */
@SuppressWarnings("deprecation")
public class ExoPlayerFragment extends BaseFragment {
    public static final String TAG = "ExoPlayerFragment";
    /**
     * Milliseconds passed to PlayerView.setControllerShowTimeoutMs; while the user drags the seek
     * bar the timeout is set to -1 and then restored to this value on release.
     */
    public static final int PLAYBACK_CONTROL_VISIBILITY_TIMER = 5000;
    /**
     * STATE_PAUSED and STATE_PLAYING are written into playerState by the READY branch of the state
     * listener, replacing Player.STATE_READY according to playWhenReady; onResume and pausePlayer
     * compare playerState against STATE_PAUSED.
     */
    public static final int STATE_PAUSED = 5;
    public static final int STATE_PLAYING = 4;
    /**
     * Heartbeat period in seconds: VOD heartbeats fire when the whole seconds of realElapsedTime
     * are a multiple of it, and for live it also caps the growing heartDelay.
     */
    private static final int HEARTBEAT_DELAY_SECONDS = 30;
    /**
     * Player name handed to the TSMW Session in initVista.
     */
    private static final String PLAYER_NAME = "exo-player2";
    /**
     * Renderer or unexpected playback errors are retried at a lower bitrate only while playerError
     * is below this value; with 2, the first error retries and the second shows the error view.
     * The counter goes back to zero on every READY state.
     */
    private static final int MAX_ERROR = 2;

    private Unbinder unbinder;

    @BindView(R.id.exo_player_view)
    PlayerView exoPlayerView;

    /**
     * Unlike the bound views, this and the controller buttons below are looked up inside the
     * PlayerView controller by inflatePlayer, so they stay null until a player has been inflated.
     */
    private TextView videoTitleTv;

    private ImageButton exoNext;
    private ImageButton exoPrev;

    @BindView(R.id.tv_video_live)
    TextView liveIcon;

    @BindView(R.id.top_logo_live)
    TextView topLiveIcon;

    @BindView(R.id.exo_pause)
    ImageButton exoPause;

    @BindView(R.id.exo_play)
    ImageButton exoPlay;

    @BindView(R.id.exo_play_pause)
    View exoPlayPause;

    @BindView(R.id.exo_duration)
    TextView exoDuration;

    @BindView(R.id.btn_fullscreen)
    AppCompatImageButton btnFS;

    @BindView(R.id.exo_progressbar)
    AppCompatSeekBar exoProgress;

    @BindView(R.id.player_duration)
    TextView playerDuration;

    @BindView(R.id.player_position)
    TextView exoPosition;

    @BindView(R.id.btn_close)
    ImageButton btnClose;

    @BindView(R.id.btn_quality)
    ImageButton btnQuality;

    @BindView(R.id.exo_player_layout)
    RelativeLayout exoPlayerLayout;

    @BindView(R.id.seek_volume_layout)
    View seekVolumeLayout;

    @BindView(R.id.volume_seekbar)
    AppCompatSeekBar volumeSeekBar;

    @BindView(R.id.btn_drm)
    ImageView btnDRM;

    @BindView(R.id.tv_channel_logo)
    ImageView videoLogoChannel;

    @BindView(R.id.loader_view_content)
    RelativeLayout loaderViewContent;

    @BindView(R.id.progress)
    ProgressBar loaderPb;

    /**
     * Bound from the fragment layout, then reassigned in inflatePlayer to the view with the same
     * id found inside the player controller.
     */
    @BindView(R.id.seek_bar_controls)
    View bottomControls;

    /**
     * Found in inflatePlayer; showJumpButtons checks both for null because it can run before the
     * player controller has been searched.
     */
    private ImageButton btnLess10;
    private ImageButton btnMore10;

    @BindView(R.id.title_layout)
    LinearLayout titleLinearLayout;

    @BindView(R.id.volume_mute)
    ImageView muteBtn;

    @BindView(R.id.icSound)
    ImageView icSound;

    @BindView(R.id.btn_pip)
    ImageButton pipBtn;

    @BindView(R.id.error_video)
    TextView errorVideo;

    @BindView(R.id.layout_toolbar)
    LinearLayout layoutToolbar;

    @BindView(R.id.iv_logo_toolbar)
    ImageView ivLogoToolbar;

    @BindView(R.id.bitrate_tv)
    TextView bitrateTv;

    /**
     * Size in milliseconds of one jump, so the two jump buttons move the position by 10 seconds in
     * either direction.
     */
    private static final int JUMP_DELAY = 10000;

    @BindView(R.id.media_route_button)
    MediaRouteButton mediaRouteButton;

    @BindView(R.id.iv_cast_in_progress)
    RelativeLayout castInProgress;

    @BindView(R.id.drm_lock_layout)
    ConstraintLayout drmLockLayout;

    @BindView(R.id.drm_info_1_tv)
    TextView drmInfo1Tv;

    @BindView(R.id.drm_info_2_tv)
    TextView drmInfo2Tv;

    /**
     * Filled by parseArguments from the "Sku", "channelTitle" and "PlaylistId" argument keys.
     */
    private String curVideoSku;
    private String currentPlaylistTitle;
    private String curPlaylistId;

    /**
     * fullScreen holds the current layout state, while needFullScreen holds the state requested on
     * tablets; checkFullScreen brings the layout and fullScreen into line with needFullScreen.
     */
    private boolean fullScreen;
    /**
     * Read from the "PlayerPlay" argument; when set, the fullscreen button is hidden and the close
     * button kept invisible.
     */
    private boolean isOnHome;
    boolean needFullScreen;
    /**
     * Index of the current video in videoList. It is -1 when indexOf finds no match, and
     * showControls hides both skip buttons when it equals Constants.NO_ITEM.
     */
    private int curPosition;

    /**
     * The video being played; callbacks such as getStreamingUrl fill its streaming URL, order id
     * and DRM data in place.
     */
    Video video = null;
    private SimpleExoPlayer player = null;
    private List<Video> videoList = new ArrayList<>();

    /**
     * Rebuilt on each initialisePlayer and used by buildMediaSource for segment loading in the
     * streaming factories.
     */
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * Seek bar percentage (0 to 100) remembered while dragging and applied through seekTo when the
     * drag ends.
     */
    private int lastSeekProgressValue = 0;
    private CastController mCastController = null;
    /**
     * Created with no explicit looper, so it posts to the looper of the thread that constructs the
     * fragment; it carries the once-per-second progress runnable.
     */
    private Handler progessHandler = new Handler();
    private Handler volHandler = new Handler();

    /**
     * Shared by every instance; it is given to the data source factories as their transfer
     * listener.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private LoadControl loadControl = new WILoadControl();
    /**
     * One-shot gate for startPlayer: callers set it to true right before calling, startPlayer
     * clears it, and a call without it set only logs and does nothing.
     */
    private boolean isTSMWInit = false;
    private boolean isBuffering = false;
    /**
     * Holds the last Player.STATE_* reported by the listener, except that READY is replaced by
     * STATE_PAUSED or STATE_PLAYING.
     */
    private int playerState = Player.STATE_IDLE;
    /**
     * Shared with the player builder and the quality picker; onPlayerError narrows its maximum
     * video bitrate before each retry.
     */
    private DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
    private MediaSource currentMediaSource = null;
    /**
     * Null whenever tracking is off (while casting, after sendEnd, or before initVista), so every
     * use is null-checked.
     */
    private TSMWVideoTracker tsmwVideoTracker;
    /**
     * Width and height sent with the TSMW Session; initVista clears it and refills it on every
     * start.
     */
    private Map<String, Integer> resMap = new HashMap<>();

    /**
     * Bits per second of the last media format seen by the source listener; it is sent with most
     * tracker actions and lowered by 100000 on each retried error.
     */
    private int currentBitrate;
    /**
     * Saved resume position. startPlayer multiplies it by 1000 when seeking, and the READY state
     * stores getCurrentPosition into it while paused.
     */
    private long currentPositionInTimeline;
    private long liveDuration;
    /**
     * Seeded with the screen size in onCreate, then overwritten with the track format's width and
     * height by the media source listener.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Number of playback errors since the last READY state; compared with MAX_ERROR.
     */
    private int playerError = 0;

    /**
     * Handler on which the media source delivers its load events to
     * adaptiveMediaSourceEventListener.
     */
    private Handler mainHandler = new Handler();
    /**
     * Created by initMediaSession each time startPlayer prepares a source, and deactivated and
     * released in onStop.
     */
    private MediaSessionCompat mSession;
    private MediaControllerCompat mMediaController;
    /**
     * Pending task that hides the volume overlay; hideVolumeIfNeeded cancels and replaces it on
     * each call.
     */
    private Runnable volRunnable;

    /**
     * The picture-in-picture button is shown only when this is true, the device runs API 26 or
     * later and it reports the picture-in-picture feature.
     */
    private boolean pipAllowed = false;
    /**
     * While true, showControls returns at once and volume seek bar changes are ignored.
     */
    private boolean isInPIP;
    /**
     * Pending TSMW action code to record as the first event of the next session or buffering span.
     * It is set by the tracker's init callback and by castVideo, and cleared once used.
     */
    private Integer endEvent;
    /**
     * Built at field initialisation from the application's videos repository; it serves the
     * database lookups and the resume-progress update.
     */
    private VideosViewModel videosViewModel = new VideosViewModel(HumanityApplication.get().getVideosRepository());
    private int mCurrentPhoneVolume;
    private boolean hasDrm;

    /**
     * Installed as the process-wide default cookie handler in onCreate, so every
     * HttpURLConnection-based request in the process shares these cookies.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * The bundle is read by parseArguments under the keys "Sku", "VideoObj", "PlaylistId",
     * "PlayerPlay" and "channelTitle".
     */
    public static ExoPlayerFragment newInstance(Bundle bundle) {
        ExoPlayerFragment fragment = new ExoPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean isNeedFullScreen() {
        return needFullScreen;
    }

    public void setNeedFullScreen(boolean needFullScreen) {
        this.needFullScreen = needFullScreen;
    }

    public DefaultTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public TSMWVideoTracker getTsmwVideoTracker() {
        return tsmwVideoTracker;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are parsed first so that video and the ids are known before the resume offset
        // is looked up.
        parseArguments();
        // The default handler is replaced only when it is not already this class's shared manager,
        // so recreating the fragment does not install a new one.
        CookieHandler currentCookieHandler = CookieHandler.getDefault();
        if (currentCookieHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        HCNXLog.w(TAG, "onCreate " + curVideoSku + " " + curPlaylistId);
        // A saved resume entry wins over the video's own timeline: when preferences return a
        // VideoProps for this sku, its offset becomes both currentPositionInTimeline and the
        // video's timeline, which startPlayer later seeks to.
        if (video != null) {
            VideoProps vProps = preferences.isResumed(video.getSku());
            HCNXLog.w(TAG, "onCreate, have Video " + new Gson().toJson(video));
            if (video.getTimeline() > 0) {
                currentPositionInTimeline = (int) video.getTimeline();
            }
            HCNXLog.w(TAG, "onCreate VideoUrl " + video.getStreamingUrl() + "  dl " + video.getDownloadUrl());
            if (vProps != null) {
                currentPositionInTimeline = (long) vProps.getOffset();
                video.setTimeline((int) vProps.getOffset());
                HCNXLog.w(TAG, "onCreate Props: " + vProps.getOffset() + " : " + video.getLength());
            }
        }

        // Screen pixels seed videoWidth and videoHeight, so initVista can send a resolution before
        // any media format has been loaded.
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        videoWidth = displayMetrics.widthPixels;
        videoHeight = displayMetrics.heightPixels;
        // The same receiver is registered for three actions and unregistered once in onDestroy;
        // its onReceive acts only on "CastConn".
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(castConnexionNotification, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(castConnexionNotification, new IntentFilter(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(castConnexionNotification, new IntentFilter("CastConn"));
    }

    /**
     * Broadcasts the current playlist index under the "VideoChanged" action and extra, so that
     * local listeners can follow the playing position.
     */
    private void postCurPosition() {
        HCNXLog.i(TAG, "postCurPosition " + curPosition);
        Intent myIntent = new Intent("VideoChanged");
        myIntent.putExtra("VideoChanged", curPosition);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(myIntent);
    }

    /**
     * Registers with the Otto bus so that onCastConnected receives CastSession events; onStop
     * unregisters, so cast events are only handled between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getInstance().register(this);

    }

    /**
     * The cast controller is fetched here because resumePlayer and the visibility checks call
     * isCasting on it.
     */
    @Override
    public void onResume() {
        super.onResume();
        mCastController = CastController.getInstance(getActivity());
        // Outside NavigationActivity, playback resumes automatically only when the player exists,
        // is ready or marked paused, the fragment is visible to the user and nothing is being
        // cast.
        if (!(getActivity() instanceof NavigationActivity)) {
            if (player != null && (playerState == Player.STATE_READY || playerState == STATE_PAUSED)) {
                if (getUserVisibleHint() && !mCastController.isCasting()) {
                    HCNXLog.i(TAG, "onResume, resume player not null");
                    player.setPlayWhenReady(true);
                }
            }
        }
    }

    /**
     * Called by the host when the fragment becomes visible or hidden, possibly before the view
     * exists; the null checks on exoPlayerView and its player cover that case.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        HCNXLog.w(TAG, "setUserVisibleHint: " + isVisibleToUser);
        // Playback resumes only when the attached player is already in Player.STATE_READY; a
        // player still buffering or idle is left alone.
        if (isVisibleToUser && exoPlayerView != null && exoPlayerView.getPlayer() != null && exoPlayerView.getPlayer().getPlaybackState() == Player.STATE_READY) {
            resumePlayer();
        } else if (!isVisibleToUser) {
            // pause player while fragment is not visible
            HCNXLog.e(TAG, "setUserVisibleHint: " + isVisibleToUser + " will pause player");
            pausePlayer(false);
        }
    }

    /**
     * Stops playback when the fragment stops, unless the window stays visible beside other apps.
     */
    @Override
    public void onStop() {
        HCNXLog.e(TAG, "onStop ");
        // The condition reduces to running on API 24 or later in multi-window mode, where the
        // player keeps playing; in every other case it is paused and the progress ticks stop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || getActivity().isInMultiWindowMode())) {
            HCNXLog.e(TAG, "didnt pause Player");
        } else {
            HCNXLog.e(TAG, "onStop, will pause Player " + getActivity().getLocalClassName());
            pausePlayer(false);
            progessHandler.removeCallbacks(progressAndElapsedRunnable);
        }
        // The media session is released on every stop; startPlayer creates a new one the next time
        // it prepares a source.
        if (mSession != null) {
            mSession.setActive(false);
            mSession.release();
        }
        EventBus.getInstance().unregister(this);
        super.onStop();
    }


    @Override
    public void onDestroy() {
        HCNXLog.e(TAG, "OnDestroy ");
        // The player is released only here or when a new one is built; onDestroyView leaves it
        // alive.
        if (player != null) {
            player.release();
        } else {
            HCNXLog.e(TAG, "OnDestroy.. MEF, player seems null ");
        }
        // Matches the registrations made in onCreate; one call removes the receiver for all three
        // actions.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(castConnexionNotification);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        HCNXLog.e(TAG, "OnDestroyView ");
        // Progress is recorded and saved before super and unbind, while the player and video are
        // still available to getCurrentPosition and sendUserVideo.
        if (tsmwVideoTracker != null) {
            tsmwVideoTracker.add(TSMWActions.ACTION_INTERFACE, getCurrentPosition());
        }
        if (video != null) {
            sendUserVideo(video, getCurrentPosition());
        }
        super.onDestroyView();
        // The progress runnable is removed so it cannot touch views after they are unbound on the
        // next line.
        progessHandler.removeCallbacks(progressAndElapsedRunnable);
        unbinder.unbind();
    }

    /**
     * Rebuilds the fullscreen state and the control layout after a rotation, because the fragment
     * handles configuration changes itself instead of being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HCNXLog.i(TAG, "onConfigurationChanged " + newConfig.orientation + " " + getResources().getConfiguration().orientation);
        // On API 24 and below, the new configuration is pushed into the fragment's resources so
        // that later getResources().getConfiguration() calls see the new orientation.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            getResources().updateConfiguration(newConfig, getActivity().getResources().getDisplayMetrics());
        }
        HCNXLog.i(TAG, "onConfigurationChanged " + newConfig.orientation + " " + getResources().getConfiguration().orientation);
        // Phones always go fullscreen in landscape; tablets do so only when fullscreen was
        // requested through needFullScreen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!getResources().getBoolean(R.bool.tablet)) {
                fullScreen = true;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (needFullScreen) {
                checkFullScreen();
            }
            topLiveIcon.setVisibility(View.GONE);
        } else {
            // Portrait always leaves fullscreen and hides the widgets that exist only in
            // landscape; tablets then call checkFullScreen to restore the embedded player size.
            needFullScreen = false;
            fullScreen = false;
            liveIcon.setVisibility(View.GONE);
            seekVolumeLayout.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getResources().getBoolean(R.bool.tablet)) {
                checkFullScreen();
            }
        }
        // Control visibility and the touch listener are rebuilt because both depend on
        // orientation; the volume gesture area is sized from the screen dimensions.
        setFullScreenVisibility();
        putOnTouchListener();
    }

    /**
     * Reads the launch data from the fragment arguments, falling back to the hosting activity's
     * intent extras when there are none.
     */
    @Override
    public void parseArguments() {
        Bundle data = getArguments();
        if (data == null) {
            data = getActivity().getIntent().getExtras();
        }
        if (data != null) {
            // The sku is replaced only when the key is present, so an earlier value survives a
            // bundle without one; the playlist id, by contrast, becomes null when absent.
            if (data.get("Sku") != null) {
                curVideoSku = data.getString("Sku");
            }
            if (data.containsKey("VideoObj")) {
                this.video = data.getParcelable("VideoObj");
            } else {
                HCNXLog.e(TAG, "No Video!!!");
            }
            curPlaylistId = data.getString("PlaylistId");
            isOnHome = data.getBoolean("PlayerPlay");
            currentPlaylistTitle = data.getString("channelTitle", "");
        }
        HCNXLog.i(TAG, "parseArguments " + curVideoSku + " " + curPlaylistId);
    }

    /**
     * Lets the host switch this fragment to another video: after re-parsing, a fragment with a
     * view immediately fetches the new video's stream, while one without a view only stores the
     * arguments.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        parseArguments();
        if (getView() != null && video != null) {
            getStreamingUrl(video);
        }
    }

    /**
     * The loader stays visible from here until the player reaches READY or an error is shown.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exoplayer, container, false);
        unbinder = ButterKnife.bind(this, view);
        setCustomPlayerLoaderVisibility(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // inflatePlayer must run before the tinting below, because it looks up btnLess10 and
        // btnMore10 inside the player controller.
        inflatePlayer();
        // In landscape the volume overlay stays only on phones or in tablet fullscreen; in
        // portrait the volume, live and close widgets are hidden.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getResources().getBoolean(R.bool.tablet) && !fullScreen) {
                seekVolumeLayout.setVisibility(View.GONE);
            }
        } else {
            seekVolumeLayout.setVisibility(View.GONE);
            liveIcon.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
        }
        btnQuality.setVisibility(View.GONE);
        if (isOnHome) {
            btnFS.setVisibility(View.GONE);
        }
        // Colors are applied only on API 21 and later, where the tint list setters used below
        // exist, and only when the preferences carry a color set.
        if (preferences.haveColors() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList tintList = getColorAccent();
            ColorStateList txtTint = ColorStateList.valueOf(Color.parseColor(preferences.getColors().txtPrimary));
            volumeSeekBar.setThumbTintList(tintList);
            volumeSeekBar.setProgressTintList(tintList);

            exoProgress.setThumbTintList(tintList);
            exoProgress.setProgressTintList(tintList);

            loaderPb.setProgressTintList(tintList);
            loaderPb.setIndeterminateTintList(tintList);

            btnFS.setImageTintList(txtTint);
            btnClose.setImageTintList(txtTint);
            btnLess10.setImageTintList(txtTint);
            btnMore10.setImageTintList(txtTint);
            exoPause.setImageTintList(txtTint);
            icSound.setImageTintList(txtTint);
            muteBtn.setImageTintList(txtTint);
            pipBtn.setImageTintList(txtTint);
            exoDuration.setTextColor(Color.parseColor(preferences.getColors().txtSecondary));
            playerDuration.setTextColor(txtTint);
        }
        setFullScreenVisibility();
        // A video with a streaming URL starts directly through initVista; one without a URL asks
        // the server first; and with no video at all, the sku and playlist id are resolved from
        // the local database.
        if (video != null) {
            if (video.getStreamingUrl() == null) {
                getStreamingUrl(video);
            } else {
                initVista();
            }
        } else {
            HCNXLog.e(TAG, "MEF, video null");
            checkVideoInDb();
        }
    }

    /**
     * Resolves the video from the local database and then starts it.
     */
    void checkVideoInDb() {
        LiveData<Video> videoLD;
        // Lookup choice, for example: video null, sku "A" and playlist "P" look up ("A", "P"); a
        // given video with playlist "P" uses that video's own sku; otherwise the sku alone is
        // used; and with no sku the method returns without playing.
        if (video == null && !TextUtils.isEmpty(curVideoSku) && !TextUtils.isEmpty(curPlaylistId)) {
            videoLD = videosViewModel.getVideoByPlaylist(curVideoSku, curPlaylistId);
        } else if (video != null && !TextUtils.isEmpty(curPlaylistId)) {
            videoLD = videosViewModel.getVideoByPlaylist(video.getSku(), curPlaylistId);
        } else if (curVideoSku != null) {
            videoLD = videosViewModel.get(curVideoSku);
        } else {
            HCNXLog.i(TAG, "checkVideoInDb MEF, curVideoSku null!");
            return;
        }
        HCNXLog.i(TAG, "checkVideoInDb " + curVideoSku + " " + curPlaylistId);

        // The observer handles only the first emission, because it removes itself at its end.
        videoLD.observe(getViewLifecycleOwner(), v -> {
            video = v;
            // Java precedence reads this as (list non-empty) or (v null), so a null result only
            // computes indexOf(null) and never reaches retrievePlaylist, which needs a non-null
            // video.
            if (videoList != null && !videoList.isEmpty() || video == null) {
                curPosition = videoList.indexOf(video);
            } else {
                retrievePlaylist(video.getPlaylistId());
            }
            HCNXLog.i(TAG, "observe getVideoByPlaylist " + curPosition + " / " + videoList.size());
            // A downloaded video plays from its local URL: the flag is set and inflatePlayer
            // rebuilds the player and starts it through initVista. Any other video first asks the
            // server for a streaming URL.
            if (video != null && !TextUtils.isEmpty(video.getDownloadUrl())) {
                HCNXLog.e(TAG, "checkVideoInDb UserVideo onChanged have DownloadUri will startPlayer with " + video.getDownloadUrl());
                this.video.setDownloadUrl(video.getDownloadUrl());
                isTSMWInit = true;
                inflatePlayer();
            } else if (video != null) {
                HCNXLog.w(TAG, "checkVideoInDb UserVideo onChanged will getStreamingUrl " + video.getName());
                getStreamingUrl(this.video);
            } else {
                HCNXLog.e(TAG, "checkVideoInDb UserVideo  no video!");
            }
            // Both removals are needed, because observers are keyed by lifecycle owner and the one
            // added above uses the view lifecycle owner.
            videoLD.removeObservers(this);
            videoLD.removeObservers(getViewLifecycleOwner());
        });
    }

    /**
     * Loads the playlist from the database, replaces videoList with it and finds the current
     * video's index; it expects video to be non-null, because the callback reads its sku.
     */
    private void retrievePlaylist(String playlistId) {
        HCNXLog.w(TAG, "retrievePlaylist " + videoList.size() + " " + playlistId);
        LiveData<List<Video>> playlistLD = videosViewModel.getByPlaylist(playlistId);
        playlistLD.observe(getViewLifecycleOwner(), vList -> {
            HCNXLog.w(TAG, "retrievePlaylist onChanged " + vList.size() + " " + video.getSku() + " " + curVideoSku);
            videoList = vList;
            for (int i = 0; i < videoList.size(); i++) {
                // The first entry matching either the launch sku or the current video's sku wins;
                // if none matches, curPosition keeps its previous value and nothing is broadcast.
                if (videoList.get(i).getSku().equals(curVideoSku) || videoList.get(i).getSku().equals(video.getSku())) {
                    curPosition = i;
                    HCNXLog.w(TAG, "retrievePlaylist found index " + i + " " + videoList.get(i).getName() + " / " + videoList.size());
                    postCurPosition();
                    break;
                }
            }

            // Removing the observer makes the lookup one-shot, so later database changes do not
            // reset videoList or the index.
            playlistLD.removeObservers(getViewLifecycleOwner());
        });
    }

    /**
     * Creates and activates a media session for this player; its controller is kept in
     * mMediaController.
     */
    private void initMediaSession() {
        HCNXLog.i(TAG, "initMediaSession...");
        mSession = new MediaSessionCompat(getActivity(), TAG);
        mSession.setCallback(mediaSessionCallback);
        // With these flags the session claims media button and transport control events, which go
        // to mediaSessionCallback.
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mSession.setActive(true);
        mMediaController = mSession.getController();
    }

    /**
     * Every override here logs and then calls the base Callback implementation; none of them calls
     * into the player.
     */
    private MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        private static final String MTAG = "ExoMediaSession";

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            HCNXLog.i(MTAG, "onMediaButtonEvent.. ");
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPrepare() {
            super.onPrepare();
            HCNXLog.i(MTAG, "onPrepare: ");
        }

        @Override
        public void onPrepareFromUri(Uri uri, Bundle extras) {
            super.onPrepareFromUri(uri, extras);
            HCNXLog.i(MTAG, "onPrepareFromUri: " + uri);
        }

        @Override
        public void onPlay() {
            super.onPlay();
            HCNXLog.i(MTAG, "onPlay: ");
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            super.onPlayFromSearch(query, extras);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            super.onPlayFromUri(uri, extras);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            super.onSkipToQueueItem(id);
        }

        @Override
        public void onPause() {
            super.onPause();
            HCNXLog.i(MTAG, "onPause: ");
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            HCNXLog.i(MTAG, "onSkipToNext: ");
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            HCNXLog.i(MTAG, "onSkipToPrevious: ");
        }

        @Override
        public void onFastForward() {
            super.onFastForward();
            HCNXLog.i(MTAG, "onFastForward: ");
        }

        @Override
        public void onRewind() {
            super.onRewind();
            HCNXLog.i(MTAG, "onRewind: ");
        }

        @Override
        public void onStop() {
            super.onStop();
            HCNXLog.i(MTAG, "onStop: ");
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
            HCNXLog.i(MTAG, "onSeekTo: " + pos);
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            super.onCustomAction(action, extras);
            HCNXLog.i(MTAG, "onCustomAction.. " + action);
        }
    };

    /**
     * Restarts local playback, records a PLAY action at the saved timeline position, and does
     * nothing while casting.
     */
    private void resumePlayer() {
        HCNXLog.i(TAG, "Resume player");
        if (mCastController.isCasting()) {
            HCNXLog.i(TAG, "isCasting, return");
            return;
        }
        // Without a player, a player_unavailable event is posted on the bus; onAction handles that
        // id by calling inflatePlayer to rebuild the player.
        if (player != null) {
            if (tsmwVideoTracker != null) {
                tsmwVideoTracker.add(TSMWActions.ACTION_PLAY, currentPositionInTimeline, currentBitrate);
            }
            player.setPlayWhenReady(true);
            HCNXLog.i(TAG, "Resume player " + getActivity().getClass());
        } else {
            HCNXLog.e(TAG, "Player is null, NEED TO Reinstance ");
            PlayerEvent event = new PlayerEvent();
            event.setId(R.id.player_unavailable);
            EventBus.getInstance().post(event);
        }
    }

    /**
     * Stops local playback; isUserPaused is only logged.
     */
    public void pausePlayer(boolean isUserPaused) {
        HCNXLog.i(TAG, "Pause player " + isUserPaused);
        if (player != null) {
            // The PAUSE action is skipped when playerState is already STATE_PAUSED, so repeated
            // pauses (visibility hint, then onStop) do not add duplicate actions.
            if (tsmwVideoTracker != null && playerState != STATE_PAUSED) {
                tsmwVideoTracker.add(TSMWActions.ACTION_PAUSE, getCurrentPosition(), currentBitrate);
            }
            player.setPlayWhenReady(false);
        } else {
            HCNXLog.e(TAG, "MEF, player null!");
        }
    }

    /**
     * Seeks to a percentage of the duration; for example, progress 25 on a 600000 ms video goes to
     * 150000 ms.
     */
    public void seekTo(int progress) {
        if (player != null) {
            int newPos = (int) (player.getDuration() * (progress * 1.0f / 100));
            player.seekTo(newPos);
        } else {
            HCNXLog.e(TAG, "Player is null");
        }
    }

    /**
     * Builds a fresh player, attaches it to the view, wires every control, and then starts
     * tracking and playback through initVista.
     */
    private void inflatePlayer() {
        HCNXLog.i(TAG, "Inflate player " + curVideoSku + " playlistId: " + curPlaylistId + " pos: " + curPosition);
        setCustomPlayerLoaderVisibility(true);
        // initialisePlayer releases any earlier player first, so this is also the path used to
        // rebuild after errors or cast changes.
        player = initialisePlayer();
        if (player != null) {
            player.addListener(playerEventListener);
            exoPlayerView.setPlayer(player);
            exoPlayerView.hideController();
            exoPlayerView.setControllerShowTimeoutMs(PLAYBACK_CONTROL_VISIBILITY_TIMER);
            // These controller views exist only inside the PlayerView layout, so they are looked
            // up here instead of being bound with the rest.
            videoTitleTv = exoPlayerView.findViewById(R.id.tv_video_title);
            exoNext = exoPlayerView.findViewById(R.id.exo_next_skip);
            exoPrev = exoPlayerView.findViewById(R.id.exo_prev_skip);
            btnLess10 = exoPlayerView.findViewById(R.id.btn_less_10);
            btnMore10 = exoPlayerView.findViewById(R.id.btn_more_10);
            bottomControls = exoPlayerView.findViewById(R.id.seek_bar_controls);

            exoPrev.setOnClickListener(onClickListener);
            exoNext.setOnClickListener(onClickListener);
            btnFS.setOnClickListener(onClickListener);
            btnClose.setOnClickListener(onClickListener);
            exoPlay.setOnClickListener(onClickListener);
            exoPause.setOnClickListener(onClickListener);
            btnLess10.setOnClickListener(onClickListener);
            btnMore10.setOnClickListener(onClickListener);
            pipBtn.setOnClickListener(onClickListener);
            icSound.setOnClickListener(onClickListener);
            muteBtn.setOnClickListener(onClickListener);

            // Live streams get no seek listener, so dragging the bar does nothing for them.
            if (video != null && video.isLiveStreaming()) {
                exoProgress.setOnSeekBarChangeListener(null);
            } else {
                exoProgress.setOnSeekBarChangeListener(seekListener);
            }
            putOnTouchListener();
            // A saved volume of 0 or more is reapplied; without a saved value the player keeps its
            // default volume.
            if (preferences != null && preferences.getVolume() != null && preferences.getVolume() >= 0) {
                player.setVolume(preferences.getVolume());
            }

            // Each time the controller shows or hides, the custom overlay follows it through
            // showControls.
            exoPlayerView.setControllerVisibilityListener(visibility -> showControls(visibility == View.VISIBLE));
            showControls(true);
            setVideoTitle();

            if (HumanityApplication.get().isCastActive()) {
                initChromeCast(mediaRouteButton);
            }
            // A fragment that is not visible to the user keeps its new player paused.
            if (player != null && !this.getUserVisibleHint()) {
                player.setPlayWhenReady(false);
            }
            // initVista is the step that actually selects the source and prepares the player;
            // everything above only prepares the view.
            initVista();
        } else {
            HCNXLog.e(TAG, "Cannot inflate player");
        }
    }

    /**
     * Returns a new player that uses the shared track selector and load control, with a newly
     * built data source factory.
     */
    private SimpleExoPlayer initialisePlayer() {
        if (player != null) {
            player.release();
        }
        mediaDataSourceFactory = buildDataSourceFactory(BANDWIDTH_METER);
        HCNXLog.i(TAG, "setupPlayer for non DRM");
        // The same trackSelector and loadControl instances are handed to every player this
        // fragment builds, so the bitrate limits set after errors carry over to the next player.
        player = new SimpleExoPlayer.Builder(getActivity(), new DefaultRenderersFactory(getActivity()))
                .setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        hasDrm = false;

        // The player also receives the saved volume here, which inflatePlayer applies once more.
        if (preferences != null && preferences.getVolume() != null && preferences.getVolume() >= 0) {
            player.setVolume(preferences.getVolume());
        }
        player.addListener(playerEventListener);
        return player;
    }


    /**
     * Starts an analytics session for the current video and then playback, or hands the video to
     * the cast device when casting.
     */
    private void initVista() {
        if (video == null) {
            HCNXLog.e(TAG, "Video cant be null");
            isTSMWInit = false;
            return;
        }
        HCNXLog.w(TAG, "initVista " + new Gson().toJson(video));
        // While casting, tracking is skipped. The local player is still prepared (startPlayer
        // leaves it paused while casting), and then the video is sent to the cast device.
        if (CastController.getInstance(getActivity()).isCasting()) {
            HCNXLog.e(TAG, "initVista, is Casting, byPass TSMW for exoplayer");
            isTSMWInit = true;
            tsmwVideoTracker = null;
            startPlayer();
            castVideo();
            return;
        }

        // A live tracker with no pending end event belongs to the previous video, so a
        // VIDEO_SELECT is recorded for it at its last position and the player is moved back to its
        // default position.
        if (tsmwVideoTracker != null && endEvent == null) {
            HCNXLog.w(TAG, "initVista before 69: " + getCurrentPosition());
            tsmwVideoTracker.add(TSMWActions.ACTION_VIDEO_SELECT, getCurrentPosition(), currentBitrate);
            tsmwVideoTracker = null;
            if (player != null) {
                player.seekToDefaultPosition();
            }
        }
        // A session that ended by cast end, normal end or error restarts with VIDEO_SELECT as its
        // first action.
        if (endEvent != null && (endEvent == TSMWActions.CAST_END || endEvent == TSMWActions.ACTION_END || endEvent == TSMWActions.ACTION_VIDEO_ERROR)) {
            endEvent = TSMWActions.ACTION_VIDEO_SELECT;
        }
        int stCurrent = TSMWActions.ACTION_VIDEO_SELECT;

        tsmwVideoTracker = TSMWVideoTracker.getInstance(getActivity(), false);
        // The lambda parameter shadows the field; the tracker's callback value is stored into
        // this.endEvent for use by the next buffering span or session.
        tsmwVideoTracker.init(video.getSku(), endEvent -> this.endEvent = endEvent);

        // Playback needs at least a sku or a streaming URL; with neither, the error view is shown.
        if (!TextUtils.isEmpty(video.getSku()) || !TextUtils.isEmpty(video.getStreamingUrl())) {
            initYoubora();
            // The map is emptied and refilled with the latest size, for example width 1280 and
            // height 720 after a 720p format has loaded.
            if (resMap != null && !resMap.isEmpty() && videoWidth > 0) {
                resMap.clear();
            }
            if (resMap != null && videoWidth > 0 && videoHeight > 0) {
                resMap.put("width", videoWidth);
                resMap.put("height", videoHeight);
            }
            TextUtils.isEmpty(video.getDownloadUrl());
            // The session carries the order id, the identity and visit token from preferences,
            // resMap, PLAYER_NAME, the app version and the sku; the other literal arguments are
            // passed as they stand.
            Session session = new Session(video.getOrderId(), preferences.getIdentityId(), preferences.getVisitToken(), 3913, false, resMap, PLAYER_NAME, HumanityApplication.get().getAppVersion(), video.getSku(), "1:38:649687", "com.zalvilin");

            tsmwVideoTracker.initSession(session);
            // A pending end event becomes the session's first action instead of VIDEO_SELECT and
            // is consumed here.
            if (endEvent != null) {
                HCNXLog.w(TAG, "initVista w " + endEvent);
                stCurrent = this.endEvent;
                this.endEvent = null;
            }
            // The resume position is taken again from the video's timeline, which onCreate and the
            // cast handlers may have updated.
            currentPositionInTimeline = (int) video.getTimeline();

            // Live streams always start tracking from zero: the timeline and both elapsed counters
            // are reset.
            if (video != null && video.isLiveStreaming()) {
                currentPositionInTimeline = userElapsedTime = realElapsedTime = 0;
                video.setTimeline(0);
            }
            HCNXLog.w(TAG, "initVista " + video.getOrderId() + " action: " + stCurrent + " Timeline " + currentPositionInTimeline);
            // The first action of the session is recorded before startPlayer, and the one-shot
            // flag is set so that startPlayer builds the source.
            tsmwVideoTracker.add(stCurrent, currentPositionInTimeline, currentBitrate);
            isTSMWInit = true;
            startPlayer();
        } else {
            Log.e(TAG, "Error with null OrderId or StreamURL will call getVideoUrl");
            Log.e(TAG, "Error" + new Gson().toJson(video));
            showError();
        }
    }

    /**
     * Configures a Youbora plugin with user, content and custom dimension data and binds it to the
     * current player.
     */
    private void initYoubora() {
        String username = preferences.getIdentityId();
        // Users without an identity id are reported as "anonymous".
        if (username == null) {
            username = "anonymous";
        }
        String orderId = video.getOrderId();
        // The playback type is "LIVE" for live streams and "VOD" otherwise, and it agrees with
        // setContentIsLive below.
        String playbackType = video.isLiveStreaming() ? "LIVE" : "VOD";
        /* Setup options */
        Options options = new Options();
        options.setAccountCode("YOUBORA_ACCOUNT_CODE");
        options.setUsername(username);
        options.setUserType(preferences.getYouboraUserType());
        options.setAppName(preferences.getConfName());
        options.setAppReleaseVersion("6.0.80");
        options.setContentTitle(video.getName());
        options.setContentIsLive(video.isLiveStreaming());
        options.setContentResource(video.getStreamingUrl());
        options.setContentChannel(currentPlaylistTitle);
        options.setContentId(video.getSku());
        options.setContentPlaybackType(playbackType);
        options.setContentCustomDimension1(preferences.getConfName());
        options.setContentCustomDimension4(preferences.getCountryCode());
        options.setContentCustomDimension5(String.valueOf(preferences.getSiteId()));
        options.setContentCustomDimension6(video.getSku());
        options.setContentCustomDimension8("");
        options.setContentCustomDimension10(orderId);
        options.setContentCustomDimension11(preferences.getVisitToken());
        // A new plugin is created on every initVista and is not kept in a field; its adapter wraps
        // whatever player exists at this moment, so the player must already be built.
        Plugin plugin = new Plugin(options, getActivity().getApplicationContext());
        plugin.setActivity(getActivity());

        // Player is of type ExoPlayer in this case
        plugin.setAdapter(new Exoplayer2Adapter(player));
    }

    /**
     * Closes the current tracking session: records END, clears the tracker's actions, and drops
     * both the tracker and any pending end event, so the next initVista starts without a
     * VIDEO_SELECT for this video.
     */
    public void sendEnd() {
        if (tsmwVideoTracker != null) {
            tsmwVideoTracker.add(TSMWActions.ACTION_END, getCurrentPosition(), currentBitrate);
            tsmwVideoTracker.cleanActions();
        } else {
            HCNXLog.e(TAG, "sendEnd.. MEF, no tsmwVideoTracker");
        }
        endEvent = null;
        tsmwVideoTracker = null;
    }

    /**
     * DefaultDataSourceFactory serves file, asset and content URIs itself and passes http and
     * https reads to the HTTP factory below.
     */
    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(getActivity(), bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * The user agent is the JVM's "http.agent" property, and the bandwidth meter listens to every
     * transfer.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(System.getProperty("http.agent"), bandwidthMeter /* listener */);
    }

    /**
     * Builds the media source for the current video, prepares the player and seeks to the saved
     * position.
     */
    private void startPlayer() {
        if (player != null) {
            // The flag is consumed at once, so a second startPlayer without a new set does
            // nothing.
            if (isTSMWInit) {
                isTSMWInit = false;
                // A downloaded copy takes precedence over streaming; with neither URL,
                // currentMediaSource keeps its earlier value.
                if (!TextUtils.isEmpty(video.getDownloadUrl())) {
                    HCNXLog.i(TAG, "startPlayer w DowloadedUri ");
                    currentMediaSource = buildMediaSource(Uri.parse(video.getDownloadUrl()), "");
                } else if (video.getStreamingUrl() != null) {
                    currentMediaSource = buildMediaSource(Uri.parse(video.getStreamingUrl()), "");
                } else {
                    HCNXLog.e(TAG, "MEF, getStreamingUrl is null!");
                }
                if (currentMediaSource != null) {
                    HCNXLog.i(TAG, "startPlayer with current media source " + currentPositionInTimeline + " " + video.getTimeline());
                    Bundle params = new Bundle();
                    params.putString("video_sku", video.getSku());
                    params.putString("order_id", video.getOrderId());
                    params.putString("video_name", video.getName());
                    params.putString("orientation",
                            getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "paysage");

                    // Logs a Firebase "play" event with the sku, order id, name and orientation
                    // ("portrait", otherwise "paysage").
                    firebase.logEvent("play", params);
                    exoProgress.setEnabled(true);
                    // While casting, the local player is prepared but left paused.
                    player.setPlayWhenReady(!CastController.getInstance(getActivity()).isCasting());
                    player.addAnalyticsListener(new EventLogger(trackSelector));
                    currentMediaSource.addEventListener(mainHandler, adaptiveMediaSourceEventListener);
                    // Both reset flags are true, so the player starts from its default position
                    // with a cleared state, and the saved position is applied by the seek below.
                    player.prepare(currentMediaSource, true, true);
                    // The media session is created only above API 21.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        initMediaSession();
                    }
                    // The timeline is in seconds and converted to milliseconds, for example 95
                    // becoming 95000; when it is zero, currentPositionInTimeline is used the same
                    // way.
                    if (video != null && video.getTimeline() > 0) {
                        HCNXLog.i(TAG, "Have Timeline! start to " + video.getTimeline());
                        player.seekTo((int) video.getTimeline() * 1000);
                    } else if (currentPositionInTimeline > 0) {
                        HCNXLog.i(TAG, "Have Timeline! start to: " + currentPositionInTimeline);
                        player.seekTo(currentPositionInTimeline * 1000);
                    }
                } else {
                    HCNXLog.e(TAG, "Cannot initBeforeStart player current media source is null");
                }
            } else {
                HCNXLog.e(TAG, "mef, TSM:  " + isTSMWInit);
            }
        } else {
            HCNXLog.e(TAG, "Cannot start player, instance is null");
        }
    }

    /**
     * Hands playback to the cast device, ending local tracking.
     */
    private void castVideo() {
        if (tsmwVideoTracker != null) {
            tsmwVideoTracker.add(TSMWActions.CAST_START, getCurrentPosition(), currentBitrate);
        }
        // CAST_END is left pending, and initVista or the next buffering span turns it into
        // VIDEO_SELECT when local playback resumes.
        endEvent = TSMWActions.CAST_END;
        tsmwVideoTracker = null;
        HCNXLog.w(TAG, "castVideo");
        // The local position is saved in seconds before the cast controller takes the video, and
        // seeking is disabled while the cast runs.
        if (player != null) {
            // Stores the local position on the video, in seconds as its timeline is kept, before
            // the cast controller takes it, so casting can start from there.
            video.setTimeline((int) (getCurrentPosition() / 1000));
            exoProgress.setEnabled(false);
        }
        CastController.getInstance(getActivity()).castVideo(video);
    }

    /**
     * Chooses the media source from the URL's content type, or from the download cache for
     * downloaded videos.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // With an empty override, the type comes from the last path segment, for example
        // "index.m3u8" for HLS, "manifest.mpd" for DASH and "clip.mp4" for TYPE_OTHER; a non-empty
        // override is checked as "." plus the extension.
        @C.ContentType int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension : uri.getLastPathSegment());
        // Downloaded videos are read from the download cache; they get no DRM media item and are
        // tagged "Offline" for the tracker.
        if (!TextUtils.isEmpty(video.getDownloadUrl())) {
            HCNXLog.i(TAG, "buildMediaSource for Downloaded! ");
            DataSource.Factory dataSourceFactory = HumanityApplication.get().buildDataSourceFactory();
            DataSource.Factory cacheDataSourceFactory = HumanityApplication.buildReadOnlyCacheDataSource(dataSourceFactory,
                    HumanityApplication.get().getDownloadCache());

            DownloadRequest dlRequest = HumanityApplication.get().getDownloadTracker().getDownloadRequest(uri);
            if (tsmwVideoTracker != null) {
                tsmwVideoTracker.addDiffusionType("Offline");
            }
            // A known download request is rebuilt by DownloadHelper with its stored stream keys;
            // otherwise the cached URI is tried as a progressive file.
            if (dlRequest != null) {
                HCNXLog.i(TAG, "DownloadRequest buildMediaSource DownloadHelper.createMediaSource " + dlRequest.id + " lentgh: " + dlRequest.data.length);
                return DownloadHelper.createMediaSource(dlRequest, cacheDataSourceFactory);
            } else {
                HCNXLog.i(TAG, "No DownloadRequest, buildMediaSource try Progressive");
                return new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(uri);
            }
        }
        HCNXLog.i(TAG, "buildmediasource " + video.getName() + " ,from uri: " + uri.toString());
        MediaSourceFactory factory;
        // Each streaming type also tells the tracker its diffusion type before the factory is
        // chosen.
        switch (type) {
            case C.TYPE_DASH:
                if (tsmwVideoTracker != null) {
                    tsmwVideoTracker.addDiffusionType("dash");
                }
                // DASH and SmoothStreaming load segments through mediaDataSourceFactory and
                // manifests through a separately built data source factory.
                factory = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(BANDWIDTH_METER));
                break;
            case C.TYPE_SS:
                if (tsmwVideoTracker != null) {
                    tsmwVideoTracker.addDiffusionType("SmoothStreaming");
                }
                factory = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(BANDWIDTH_METER));
                break;
            case C.TYPE_HLS:
                if (tsmwVideoTracker != null) {
                    tsmwVideoTracker.addDiffusionType("hls");
                }
                // Chunkless preparation lets HLS prepare from the playlists without first loading
                // media chunks when they declare their formats.
                factory = new HlsMediaSource.Factory(mediaDataSourceFactory).setAllowChunklessPreparation(true);
                break;
            case C.TYPE_OTHER:
                if (tsmwVideoTracker != null) {
                    tsmwVideoTracker.addDiffusionType("other");
                }
                factory = new ProgressiveMediaSource.Factory(mediaDataSourceFactory);
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        // Every streaming source is created from a media item that carries the Widevine settings,
        // whether or not the video is DRM protected.
        return factory.createMediaSource(buildDrmMediaItem(uri));
    }

    /**
     * Builds the media item with the Widevine license URL and the video's DRM token sent as the
     * "customdata" license request header, with multi-session enabled.
     */
    private MediaItem buildDrmMediaItem(Uri uri) {
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("customdata", video.getDrmToken());
        return new MediaItem.Builder().setUri(uri)
                .setDrmUuid(C.WIDEVINE_UUID)
                .setDrmLicenseUri(video.getDrmLicenceUrl())
                .setDrmLicenseRequestHeaders(requestHeaders)
                .setDrmMultiSession(true)
                .build();
    }

    /**
     * Returns the position in milliseconds used for tracking and saving progress, and 0 when there
     * is no player or video.
     */
    private long getCurrentPosition() {
        long position = 0;
        if (player != null && video != null) {
            // For live streams this is the time the progress runnable has counted, not the
            // player's position; for VOD a negative player position is clamped to 0.
            if (video.isLiveStreaming()) {
                position = userElapsedTime;
            } else {
                long current = player.getCurrentPosition();
                position = current < 0 ? 0 : current;
            }
        }
        return position;
    }

    /**
     * Shows or hides the loading overlay, ignoring calls made while detached or before the overlay
     * view is bound.
     */
    public void setCustomPlayerLoaderVisibility(boolean shouldShow) {
        if (!isAdded() || getActivity() == null || loaderViewContent == null) {
            return;
        }
        loaderViewContent.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches the player between embedded and fullscreen layouts: tablets resize the player
     * container, and phones switch orientation.
     */
    private void checkFullScreen() {
        RatioFrameLayout fslayout = getActivity().findViewById(R.id.layout_fragment_player);
        final View detailView = getActivity().findViewById(R.id.fragment_player_infos);
        final View relatedView = getActivity().findViewById(R.id.fragment_channel_playlist);
        HCNXLog.i(TAG, "checkFullScreen " + fullScreen + " need: " + needFullScreen);
        // Tablet sizes are converted from pixels to dp by dividing by the density, and these dp
        // values are later passed to measure.
        if (getResources().getBoolean(R.bool.tablet)) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

            int densityHeight = (int) (displayMetrics.heightPixels / displayMetrics.density);
            int densityWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);

            HCNXLog.e(TAG, "DisplayMetrics " + densityWidth + " / " + densityHeight +
                    "  density: " + displayMetrics.density + "densityDpi: " + displayMetrics.densityDpi +
                    " scaledDensity: " + displayMetrics.scaledDensity + " " + displayMetrics.xdpi);

            // In tablet landscape, fullScreen follows needFullScreen; the detail and related
            // panels are hidden while fullscreen and shown otherwise.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                HCNXLog.w(TAG, "checkFullScreen ORIENTATION_LANDSCAPE fullScreen: " + fullScreen + " need: " + needFullScreen);
                fullScreen = needFullScreen;
                detailView.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
                relatedView.setVisibility(!needFullScreen ? View.VISIBLE : View.GONE);
                RelativeLayout.LayoutParams paramsfs = (RelativeLayout.LayoutParams) fslayout.getLayoutParams();

                // Fullscreen makes the player container fill its parent with no margins and sets
                // the container ratio to -1; leaving it clears the window flag and lets
                // PlayerActivity restore its layout.
                if (needFullScreen) {
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    paramsfs.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    paramsfs.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    paramsfs.setMargins(0, 0, 0, 0);
                    fslayout.setLayoutParams(paramsfs);
                    fslayout.setRatio(-1.0f);
                    fslayout.measure(densityWidth, densityHeight);
                    fullScreen = true;
                } else {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    fullScreen = false;
                    ((PlayerActivity) getActivity()).initLayoutParams();
                }
            } else if (getActivity() instanceof PlayerActivity) {
                HCNXLog.e(TAG, "checkFullScreen MEF dernier recours.. fullScreen: " + fullScreen + " need: " + needFullScreen);
                // In tablet portrait within PlayerActivity, the embedded player takes a 16:9
                // height. For example, 1600 px wide at density 2 gives 800 dp, and 800 / 1.7777778
                // × 2 = 900 px.
                if (!needFullScreen) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fslayout.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.height = (int) (densityWidth / 1.7777778f * getResources().getDisplayMetrics().density);
                    fslayout.setLayoutParams(params);
                    if (fslayout != null) {
                        fslayout.setRatio(1.7777778f);
                        fslayout.measure(densityWidth, densityHeight);
                    }
                } else {
                    // A fullscreen request in portrait first rotates to landscape;
                    // onConfigurationChanged then calls back here, where the landscape branch
                    // applies it.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            setFullScreenVisibility();
        } else {
            HCNXLog.d(TAG, "checkFullScreen orientation = " + getResources().getConfiguration().orientation);
            // On phones, fullscreen simply toggles orientation: portrait goes to landscape with
            // the fullscreen flag, and landscape goes back to portrait without it.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (getActivity() instanceof PlayerActivity) {
                    ((PlayerActivity) getActivity()).forceOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                fullScreen = true;
            } else {
                if (getActivity() instanceof PlayerActivity) {
                    ((PlayerActivity) getActivity()).forceOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                fullScreen = false;
            }
        }
    }

    /**
     * Refreshes the overlay for the current fullscreen state and content type.
     */
    void setFullScreenVisibility() {
        HCNXLog.i(TAG, "setFullScreenVisibility " + fullScreen);
        if (video != null && video.isLiveStreaming()) {
            showLiveControls();
        } else {
            showVODControls(true);
        }
        // In fullscreen the title, logo and (on tablets) the close button become INVISIBLE, or
        // GONE in picture-in-picture. showControls therefore always receives false here, leaving
        // the controller to show them again.
        if (fullScreen) {
            seekVolumeLayout.setVisibility(View.GONE);
            btnFS.setImageResource(R.drawable.ic_minimize);
            int visibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getActivity().isInPictureInPictureMode() ? View.GONE : View.INVISIBLE;
            titleLinearLayout.setVisibility(visibility);
            if (videoLogoChannel != null)
                videoLogoChannel.setVisibility(visibility);
            if (getResources().getBoolean(R.bool.tablet))
                btnClose.setVisibility(visibility);
            showControls(visibility == View.VISIBLE);
        } else {
            btnFS.setImageResource(R.drawable.ic_expand_player);
            titleLinearLayout.setVisibility(View.GONE);
            seekVolumeLayout.setVisibility(View.GONE);
            if (isOnHome)
                btnClose.setVisibility(View.INVISIBLE);
            if (videoLogoChannel != null)
                videoLogoChannel.setVisibility(View.GONE);

            if (!getResources().getBoolean(R.bool.tablet)) {
                showJumpButtons(false);
            }
        }
        // The fullscreen icon is tinted with the primary text color from preferences, which must
        // therefore hold a color set.
        btnFS.setImageTintList(ColorStateList.valueOf(Color.parseColor(preferences.getColors().txtPrimary)));
    }

    /**
     * Shows the title only once the controller's title view has been found by inflatePlayer and
     * the fragment is attached.
     */
    public void setVideoTitle() {
        if (video != null) {
            if (videoTitleTv != null && isAdded()) {
                titleLinearLayout.setVisibility(View.VISIBLE);
                videoTitleTv.setText(video.getName());
            }
        }
    }

    /**
     * Handles player events coming from the click listener and from the host, and posts playlist
     * moves back on the bus with the new sku and position.
     */
    public void onAction(PlayerEvent event) {
        HCNXLog.w(TAG, "onActionPressed or Subscribed: " + event.getId() + "   pos: " + curPosition);
        switch (event.getId()) {
            case R.id.exo_prev_skip:
            case R.id.action_prev_vid:
                // Moving back requires curPosition above 0; for example 3 becomes 2, and the
                // stream for that entry is then fetched.
                if (curPosition > 0) {
                    if (tsmwVideoTracker != null) {
                        tsmwVideoTracker.add(TSMWActions.ACTION_VIDEO_PREVIOUS, getCurrentPosition(), currentBitrate);
                    }
                    curPosition--;
                    Video vid = videoList.get(curPosition);
                    getStreamingUrl(vid);
                    event.setSku(vid.getSku());
                    event.setPosition(curPosition);
                    EventBus.getInstance().post(event);
                } else {
                    HCNXLog.e(TAG, "Action not Handled " + event.toString());
                }
                break;
            // Auto-advance records AUTOPLAY and then falls through into the next-video branch,
            // which skips the NEXT action for this id.
            case R.id.action_autonext_vid:
                HCNXLog.e(TAG, "Action action_autonext_vid " + curPosition + " : " + event.toString());
                if (tsmwVideoTracker != null) {
                    tsmwVideoTracker.add(TSMWActions.ACTION_AUTOPLAY, getCurrentPosition(), currentBitrate);
                }
                // falls through to the next video handling
            case R.id.exo_next_skip:
            case R.id.action_next_vid:
                // Moving forward requires a later entry; with 5 videos, index 3 moves to 4, and at
                // index 4 the event is only logged.
                if (videoList.size() - 1 > curPosition) {
                    if (tsmwVideoTracker != null && event.getId() != R.id.action_autonext_vid) {
                        tsmwVideoTracker.add(TSMWActions.ACTION_VIDEO_NEXT, getCurrentPosition(), currentBitrate);
                    }
                    curPosition++;
                    Video vid = videoList.get(curPosition);
                    event.setSku(vid.getSku());
                    event.setPosition(curPosition);
                    getStreamingUrl(vid);
                    EventBus.getInstance().post(event);
                    showControls(false);
                } else {
                    HCNXLog.e(TAG, "Next video Action not Handled " + event.toString());
                }
                break;
            case R.id.action_back_menu_user:
                HCNXLog.e(TAG, "Action action_back_menu_user " + fullScreen + " " + needFullScreen);
                // Back leaves fullscreen through the close button when fullscreen, and otherwise
                // finishes the activity.
                if (fullScreen) {
                    btnClose.callOnClick();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.error_video:
                HCNXLog.w(TAG, "onActionPressed " + "error_video: ");
                showError();
                break;
            // Refresh reattaches the existing player to the view and clears the error and loader
            // overlays without preparing the source again.
            case R.id.refresh_player:
                HCNXLog.e(TAG, "Refresh player");
                player.addListener(playerEventListener);
                exoPlayerView.setPlayer(player);
                errorVideo.setVisibility(View.GONE);
                setCustomPlayerLoaderVisibility(false);
                showControls(true);
                if (video != null) {
                    setVideoTitle();
                    btnDRM.setVisibility(View.GONE);
                }
                break;
            // Sent by resumePlayer when no player exists, and answered by rebuilding one.
            case R.id.player_unavailable:
                inflatePlayer();
                break;
            case R.id.cast_timeline:
                HCNXLog.e(TAG, "Action To Handle cast_timeline " + event.toString());
                break;
            case R.id.check_full_screen_visibility:
                setFullScreenVisibility();
                break;
            default:
                HCNXLog.e(TAG, "Action To Handle " + event.toString());
                break;
        }
    }

    /**
     * Shows the tappable error view, disables seeking and stops the progress ticks; tapping
     * retries the current video through initVista.
     */
    private void showError() {
        HCNXLog.e(TAG, "showError...");
        errorVideo.setVisibility(View.VISIBLE);
        errorVideo.setOnClickListener(view -> {
            setCustomPlayerLoaderVisibility(true);
            initVista();
        });
        setCustomPlayerLoaderVisibility(false);
        pipBtn.setVisibility(View.GONE);
        seekVolumeLayout.setVisibility(View.GONE);
        btnFS.setVisibility(View.VISIBLE);
        exoProgress.setEnabled(false);
        showControls(true);
        layoutToolbar.setVisibility(View.VISIBLE);
        errorVideo.bringToFront();
        progessHandler.removeCallbacks(progressAndElapsedRunnable);
    }

    /**
     * Live layout: the live badge sits at the top in portrait and in the controls in landscape,
     * while position, duration, play/pause, seek bar and jump buttons are hidden.
     */
    private void showLiveControls() {
        if (isDetached() || !isAdded()) return;
        HCNXLog.i(TAG, "showLiveControls..");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            topLiveIcon.setVisibility(View.VISIBLE);
            liveIcon.setVisibility(View.GONE);
        } else {
            topLiveIcon.setVisibility(View.GONE);
            liveIcon.setVisibility(View.VISIBLE);
        }
        exoDuration.setVisibility(View.INVISIBLE);
        exoPlayPause.setVisibility(View.INVISIBLE);
        exoProgress.setThumb(null);
        exoProgress.setVisibility(View.INVISIBLE);
        exoPosition.setVisibility(View.INVISIBLE);
        showJumpButtons(false);
    }

    /**
     * The state argument is only logged; the method only hides the live badge.
     */
    private void showVODControls(boolean state) {
        if (isDetached() || !isAdded()) return;
        HCNXLog.i(TAG, "showVODControls.." + state);
        liveIcon.setVisibility(View.GONE);
    }

    public void showJumpButtons(boolean state) {
        if (isDetached() || !isAdded()) return;
        HCNXLog.i(TAG, "showJumpButtons.." + state);
        if (btnLess10 == null || btnMore10 == null) return;
        if (state) {
            btnLess10.setVisibility(View.VISIBLE);
            btnMore10.setVisibility(View.VISIBLE);
        } else {
            btnLess10.setVisibility(View.GONE);
            btnMore10.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the player becomes READY to bring the overlay in line with the content type.
     */
    private void updateControls() {
        if (video != null && video.isLiveStreaming()) {
            showLiveControls();
        } else {
            liveIcon.setVisibility(View.GONE);
            showVODControls(true);
        }
    }

    /**
     * Shows or hides the custom overlay around the player controller, according to content type,
     * orientation, playlist position, picture-in-picture and network state.
     */
    public void showControls(boolean state) {
        // Nothing changes while the activity is missing or finishing, when there is no video, or
        // in picture-in-picture.
        if (getActivity() == null || getActivity().isFinishing() || video == null || isInPIP) return;
        HCNXLog.i(TAG, "showControls " + state + " " + fullScreen);

        // Live streams never show play/pause or the skip buttons, whatever the requested state.
        if (video != null && video.isLiveStreaming()) {
            exoPlayPause.setVisibility(View.INVISIBLE);
            exoNext.setVisibility(View.INVISIBLE);
            exoPrev.setVisibility(View.INVISIBLE);
        } else {
            exoPlayPause.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        }

        // In landscape, jump buttons appear only for VOD, and the volume overlay follows the state
        // on phones and on tablets in fullscreen only.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (video != null && video.isLiveStreaming()) {
                showJumpButtons(false);
            } else {
                showJumpButtons(state);
            }
            videoLogoChannel.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
            if (getResources().getBoolean(R.bool.tablet) && fullScreen) {
                seekVolumeLayout.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
            } else if (!getResources().getBoolean(R.bool.tablet)) {
                seekVolumeLayout.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
            }
            titleLinearLayout.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
            topLiveIcon.setVisibility(View.GONE);
            btnClose.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        } else {
            liveIcon.setVisibility(View.GONE);
            titleLinearLayout.setVisibility(View.GONE);
            if (video.isLiveStreaming()) {
                topLiveIcon.setVisibility(state ? View.VISIBLE : View.GONE);
            }
            showJumpButtons(false);
        }
        if (isOnHome)
            btnFS.setVisibility(View.GONE);

        // The picture-in-picture button appears only when it is allowed, on API 26 or later, and
        // when the device declares the feature.
        if (pipAllowed
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            pipBtn.setVisibility(View.VISIBLE);
        } else {
            pipBtn.setVisibility(View.GONE);
        }
        int size = videoList.size();
        HCNXLog.w(TAG, "update Prev & Next  " + curPosition + " / " + size);
        // Skip buttons follow the playlist position. With 5 videos, index 0 shows only next, index
        // 4 only prev, and index 2 both; NO_ITEM or a list of one shows neither.
        if (size > 1) {
            if (curPosition == Constants.NO_ITEM) {
                exoPrev.setVisibility(View.INVISIBLE);
                exoNext.setVisibility(View.INVISIBLE);
            } else if (curPosition == 0) {
                exoPrev.setVisibility(View.INVISIBLE);
                exoNext.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
            } else if (curPosition == size - 1) {
                exoPrev.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
                exoNext.setVisibility(View.INVISIBLE);
            } else {
                exoPrev.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
                exoNext.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            exoPrev.setVisibility(View.INVISIBLE);
            exoNext.setVisibility(View.INVISIBLE);
        }
        layoutToolbar.setVisibility(state ? View.VISIBLE : View.GONE);
        bottomControls.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
        // The checks below run last on purpose, so that picture-in-picture, phone portrait and
        // offline states override whatever was set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getActivity().isInPictureInPictureMode()) {
            HCNXLog.e(TAG, "isInPictureInPictureMode! ");
            layoutToolbar.setVisibility(View.GONE);
            pipBtn.setVisibility(View.GONE);
            exoPrev.setVisibility(View.GONE);
            exoNext.setVisibility(View.GONE);
        }
        if (!getResources().getBoolean(R.bool.tablet) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showJumpButtons(false);
        }
        // Without a network both skip buttons are hidden, because switching videos goes through
        // the server in getStreamingUrl.
        if (!NetworkManager.isNetworkAvailable(getActivity())) {
            exoPrev.setVisibility(View.GONE);
            exoNext.setVisibility(View.GONE);
        }
    }

    /**
     * Connects the route button to the cast framework and, if a cast is already running, shows the
     * cast overlay and saves the local position.
     */
    public void initChromeCast(MediaRouteButton mediaRouteButton) {
        this.mediaRouteButton = mediaRouteButton;
        mCastController = CastController.getInstance(getActivity());
        CastButtonFactory.setUpMediaRouteButton(getContext().getApplicationContext(), mediaRouteButton);
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The route button is made visible only when Wi-Fi is on; otherwise it keeps its layout
        // visibility.
        if (wifiManager.isWifiEnabled()) {
            this.mediaRouteButton.setVisibility(View.VISIBLE);
        }
        HCNXLog.i(TAG, "initChromeCast.. isWifiEnabled " + wifiManager.isWifiEnabled());
        // A cast already running when the player is built shows the overlay and stores the local
        // position, in seconds, as the video's timeline.
        if (mCastController.isCasting()) {
            showCastInProgress();
            if (player != null && video != null) {
                // Keeps the local position on the video, in seconds, while a cast session runs.
                video.setTimeline((int) (getCurrentPosition() / 1000)); // to save timeline
            }
        }
    }


    /**
     * Moves playback between the local player and the cast device when a cast connects or
     * disconnects.
     */
    public void onCastConnectionChanged(boolean isCasting) {
        if (!isAdded() || getActivity() == null) return;
        HCNXLog.e(TAG, "onCastConnectionChanged " + isCasting);
        // On connect, the local player pauses and the video is handed over; the overlay is shown
        // even without a local player.
        if (isCasting) {
            if (player != null) {
                player.setPlayWhenReady(false);
                HCNXLog.w(TAG, "CastVideo from onCastConnectionChanged!!! " + curVideoSku);
                castVideo();
            }
            showCastInProgress();
        } else {
            // On disconnect, local playback resumes only if the controller confirms that casting
            // has stopped. The player seeks to the saved position, or for VOD to its own current
            // position, and then plays; without a player one is rebuilt.
            if (player != null) {
                if (!CastController.getInstance(getContext()).isCasting()) {
                    if (video != null && currentPositionInTimeline > 0) {
                        video.setTimeline((int) (currentPositionInTimeline / 1000));
                    }
                    // currentPositionInTimeline is passed to seekTo as it stands, while the
                    // video's timeline above receives the same value divided by 1000.
                    if (currentPositionInTimeline > 0) {
                        player.seekTo(currentPositionInTimeline);
                    } else if (getCurrentPosition() >= 0 && video != null && !video.isLiveStreaming())
                        player.seekTo(getCurrentPosition());
                    player.setPlayWhenReady(true);
                }
            } else {
                HCNXLog.w(TAG, "cast..player is null");
                inflatePlayer();
            }
            hideCastInProgress();
        }
    }

    /**
     * Puts the cast overlay over the player (tapping it opens the route dialog) and disables
     * seeking, mute and picture-in-picture while casting.
     */
    private void showCastInProgress() {
        castInProgress.setVisibility(View.VISIBLE);
        castInProgress.setOnClickListener(view -> showCastDialog());
        exoProgress.setOnSeekBarChangeListener(null);
        muteBtn.setVisibility(View.GONE);
        pipBtn.setVisibility(View.GONE);
        exoProgress.setEnabled(false);
    }

    /**
     * Undoes showCastInProgress; the picture-in-picture button comes back only when allowed.
     */
    private void hideCastInProgress() {
        castInProgress.setVisibility(View.GONE);
        muteBtn.setVisibility(View.VISIBLE);
        if (pipAllowed) {
            pipBtn.setVisibility(View.VISIBLE);
        }
        exoProgress.setOnSeekBarChangeListener(seekListener);
        exoProgress.setEnabled(true);
    }

    /**
     * Receives cast sessions from the bus between onStart and onStop.
     */
    @Subscribe
    public void onCastConnected(CastSession castSession) {
        HCNXLog.i(TAG, "onCastConnected..." + castSession.getApplicationStatus());
        // The handover runs 800 ms later on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(() -> onCastConnectionChanged(true), 800);
        if (getContext() != null) {
            // Tells local listeners whether casting is in progress, under the
            // "notify-cast_in_progress" action.
            Intent intent = new Intent();
            intent.putExtra("isCastInProgress", CastController.getInstance(getContext()).isCasting());
            intent.setAction("notify-cast_in_progress");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    /**
     * Opens the route chooser unless the activity is finishing.
     */
    void showCastDialog() {
        if (!getActivity().isFinishing()) {
            mediaRouteButton.showDialog();
        }
    }

    private void addToCast() {
    }

    /**
     * Enters picture-in-picture on API 26 or later when nothing is being cast, hiding the controls
     * first.
     */
    private void goInPictureInPictureMode() {
        HCNXLog.w(TAG, "goInPictureInPictureMode " + getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !CastController.getInstance(getActivity()).isCasting()) {
            showControls(false);
            HCNXLog.w(TAG, "goInPictureInPictureMode ");
            // The aspect ratio follows the player view's current size, for example 1920 by 1080
            // giving 16:9.
            Rational aspectRatio = new Rational(exoPlayerView.getWidth(), exoPlayerView.getHeight());
            PictureInPictureParams params = new PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build();
            getActivity().enterPictureInPictureMode(params);
        }
    }

    /**
     * Stores the picture-in-picture state in preferences and switches the overlay for it.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isPip) {
        super.onPictureInPictureModeChanged(isPip);
        preferences.putIsInPictureInPictureMode(isPip);
        HCNXLog.i(TAG, "onPictureInPictureModeChanged " + isPip);
        // Controls are hidden before isInPIP is set, because showControls returns early once it is
        // true; entering also logs a Firebase "PictureInPicture" event.
        if (isPip) {
            showControls(false);
            logPipEvent();
            isInPIP = true;
        } else {
            // Leaving clears the flag at once, and the delayed task clears it again after 800 ms.
            new Handler().postDelayed(() -> isInPIP = false, 800);
            isInPIP = false;
            HCNXLog.w(TAG, "go out of PictureInPictureMode, visible:  " + isVisible() + " getUserVisibleHint " + this.getUserVisibleHint());
        }
    }

    private void logPipEvent() {
        Bundle params = new Bundle();
        params.putString("PictureInPicture", "PIP");
        if (getActivity() != null) {
            params.putString("Activity", getActivity().getLocalClassName());
        }
        FirebaseAnalytics.getInstance(getActivity()).logEvent("PictureInPicture", params);
    }

    /**
     * Shows the bitrate in kbps and, when known, the video size; for example 2500000 bps at 1280
     * by 720 shows "2500kbps" and then "1280*720" on a second line.
     */
    private void showBitrate() {
        String s = (currentBitrate / 1000) + "kbps";
        if (videoWidth > 0 && videoHeight > 0) {
            s += "\n" + videoWidth + "*" + videoHeight;
        }
        if (bitrateTv != null) {
            bitrateTv.setVisibility(View.VISIBLE);
            bitrateTv.setText(s);
        }
    }


    /**
     * Asks the server for the streaming data of vid and then starts it through the DRM check and
     * initVista.
     */
    private void getStreamingUrl(Video vid) {
        HCNXLog.w(TAG, "getStreamingUrl " + vid.getName() + " " + vid.getSku()
                + " " + vid.getPreviewSku() + " access: " + preferences.haveAccess());
        // The current player is moved back to the start before the request, so the old video does
        // not continue from its position.
        if (player != null) {
            player.seekTo(0);
        } else {
            HCNXLog.e(TAG, "MEF, getStreamingUrl, player is null cant reinit...");
        }
        // Offline, only a toast is shown and no request is made.
        if (!NetworkManager.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.offline_no_network, Toast.LENGTH_LONG).show();
            return;
        }
        setCustomPlayerLoaderVisibility(true);
        String newSku = vid.getSku();
        // Users with access request the full sku; others request the preview sku.
        String sku = preferences.haveAccess() ? newSku : vid.getPreviewSku();
        RequestHelper.getInstance(getActivity()).getStreamingUrl(sku, new RequestCallback<com.fentatix.commons.model.Video>() {

            @Override
            public void onNext(com.fentatix.commons.model.Video v) {
                HCNXLog.w(TAG, "onNext getStreamingUrl Video: " + new Gson().toJson(v));

                // The response fields are written onto the fragment's current video object; a new
                // Video is built from vid's fields only when there is none.
                if (video == null)
                    video = new Video(vid.getSku(), vid.getName(), vid.getDescription(), vid.getCover(), vid.getPlaylistId());
                video.setOrderId(v.getOrderId());
                video.setStreamingUrl(v.getStreamingUrl());
                // The license URL comes from the response's Widevine info, and a missing token is
                // stored as an empty string.
                video.setDrmLicenceUrl(v.getWideWineInfos().url);
                String drmToken = "";
                if (v.getDrmToken() != null) {
                    drmToken = v.getDrmToken();
                }
                video.setDrmToken(drmToken);
                checkIfDrmAndDeviceCompatible(v.isDRM());
            }

            @Override
            public void onError(Throwable e) {
                HCNXLog.e(TAG, "onError while get StreamingUrl ");
                e.printStackTrace();
                showError();
                // After the error view, prospects are sent to the subscription page, and other
                // users see the Retrofit error message when there is one.
                if (preferences.isProspect()) {
                    goSubscribe();
                } else if (e instanceof RetrofitException) {
                    RetrofitException exception = (RetrofitException) e;
                    Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Playable videos continue to initVista, and DRM videos on devices without Widevine get the
     * lock overlay instead.
     */
    private void checkIfDrmAndDeviceCompatible(boolean vidIsDrm) {
        // DRM content can only be played when the device supports Widevine
        if (!vidIsDrm || MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID)) {
            initVista();
        } else {
            showDrmNotSupported();
        }
    }

    /**
     * Shows the DRM lock overlay with the two explanatory texts; playback is not started.
     */
    private void showDrmNotSupported() {
        drmInfo1Tv.setText(stringHelper.getDrmInfo1());
        drmInfo2Tv.setText(stringHelper.getDrmInfo2());
        drmLockLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the resume position locally and on the server for logged-in users, except while
     * casting or for live streams.
     */
    private void sendUserVideo(Video vidTosend, long currentPositionMs) {
        if (!preferences.isUserLogged() || CastController.getInstance(getContext()).isCasting() || vidTosend.isLiveStreaming()) {
            HCNXLog.e(TAG, "UserVideo cant save Video Progression!");
            return;
        }
        // A length that is not positive is replaced by the player's duration before the range
        // check below.
        if (vidTosend.getLength() <= 0) {
            // fall back to the player duration when the length is unknown
            vidTosend.setLength((int) player.getDuration());
        }
        // Only positions at least 45 s in and no more than 30 s before the end are saved. For a
        // length of 600, 300 s is saved, while 30 s and 580 s are not.
        long curSec = currentPositionMs / 1000;
        if (curSec < 45 || (curSec > vidTosend.getLength() - 30)) {
            HCNXLog.w(TAG, "UserVideo. dont send! " + video.getName() + " " + curSec + " / " + vidTosend.getLength() + " " + vidTosend.getLength() + "  player: " + player.getDuration());
        } else {
            // The local record receives the timeline, the update time and the length, all in
            // seconds, and the same position is then posted to the server.
            VideoProps vidProp = new VideoProps(vidTosend.getSku(), curSec, new Date().getTime() / 1000);
            video.setTimeline((int) curSec);
            video.setUpdated((int) (new Date().getTime() / 1000));
            video.setLength((int) (player.getDuration() / 1000));
            videosViewModel.update(video);
            HCNXLog.e(TAG, "UserVideo. Add " + vidTosend.getSku() + " " + video.getTimeline() + " " + video.getLength());
            sendUserVideo(vidProp);
        }
    }

    /**
     * Posts one resume entry; on success, local listeners are told through
     * "notify-uservideos-update", and errors are only logged.
     */
    private void sendUserVideo(VideoProps videoProps) {
        HCNXLog.i(TAG, "sendUserVideos");
        RequestHelper.getInstance(getActivity()).postVideoResume(videoProps, new RequestCallback<List<VideoProps>>() {

            @Override
            public void onNext(List<VideoProps> videoProps) {
                HCNXLog.i(TAG, "onNext postVideoResume");
                // The application context is used here, so the broadcast still goes out after this
                // fragment is gone.
                LocalBroadcastManager.getInstance(HumanityApplication.get()).sendBroadcast(new Intent("notify-uservideos-update"));
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                HCNXLog.e(TAG, "onError while postVideoResume");
            }
        });
    }

    /**
     * Sends the user to the subscription offer: through navigation inside NavigationActivity, and
     * otherwise by opening the subscription URL and finishing the activity.
     */
    private void goSubscribe() {
        HCNXLog.e(TAG, "go Subscribe!");
        if (getActivity() == null) return;

        if (getActivity() instanceof NavigationActivity) {
            if (preferences.isMultiChannel()) {
                NavController navController = Navigation.findNavController(getView());
                navController.navigate(R.id.action_go_to_offer);
            } else {
                NavController navController = Navigation.findNavController(getView());
                navController.navigate(R.id.action_go_to_offer_redirect);
            }
        } else {
            FragmentExt.redirectToUrl(this, getString(R.string.site_subscribe));
            getActivity().finish();
        }
    }

    /**
     * Runs once per second while playing, advancing the elapsed counters, updating the position
     * and progress, and sending heartbeats.
     */
    public Runnable progressAndElapsedRunnable = new Runnable() {

        @Override
        public void run() {
            // Removing any queued copy first keeps a single chain of ticks, even when READY posts
            // the runnable again.
            progessHandler.removeCallbacks(progressAndElapsedRunnable);
            if (player != null) {
                long currentPosition = getCurrentPosition();
                long totalDurationSecondes = player.getDuration();
                // Both counters advance by one tick (1000 ms), whatever the playback position
                // does.
                realElapsedTime += 1000;
                userElapsedTime += 1000;
                // heartDelay doubles after each heartbeat and is capped at 30 here; for live this
                // gives beats at 2, 4, 8, 16 and 30 s, then every 30 s.
                int heartDB = Math.min(heartDelay, HEARTBEAT_DELAY_SECONDS);

                int realElapsedTimeSeconds = Math.round(realElapsedTime / 1000);
                if (video != null && !video.isLiveStreaming()) {
                    exoPosition.setText(Utils.formatTimeDigital(currentPosition));
                    if (tsmwVideoTracker != null) {
                        // VOD heartbeats fire on multiples of 30 whole seconds of real elapsed
                        // time, for example at 30, 60 and 90 s.
                        if (realElapsedTimeSeconds % HEARTBEAT_DELAY_SECONDS == 0) {
                            heartDelay *= 2;
                            HCNXLog.i(TAG, "HEARTBEAT_DELAY_SECONDS " + heartDB + " " + realElapsedTimeSeconds);
                            tsmwVideoTracker.add(TSMWActions.ACTION_HEARTBEAT, currentPosition, currentBitrate);
                        }
                    }
                } else {
                    // SPECIFIC LIVE EVENTS
                    currentPosition = realElapsedTime;
                    totalDurationSecondes = liveDuration * 1000;
                    int userElapsedTimeSeconds = Math.round(userElapsedTime / 1000);
                    if (tsmwVideoTracker != null) {
                        // Live heartbeats fire when the user's elapsed seconds reach heartDB or a
                        // multiple of 30, and report the elapsed time as their position.
                        if (userElapsedTimeSeconds == heartDB || userElapsedTimeSeconds % HEARTBEAT_DELAY_SECONDS == 0) {
                            heartDelay *= 2;
                            HCNXLog.i(TAG, "HEARTBEAT_DELAY_SECONDS " + heartDB + " " + userElapsedTimeSeconds);
                            tsmwVideoTracker.add(TSMWActions.ACTION_HEARTBEAT, userElapsedTime, currentBitrate);
                        }
                    }
                }

                // The +1 keeps the division defined when the duration is 0. For example, 150000 ms
                // of 600000 ms gives 150000 / 600001 × 100, which is 24.
                if (currentPosition <= totalDurationSecondes) {
                    exoProgress.setProgress((int) (currentPosition * 1.0f / (totalDurationSecondes + 1) * 100));
                } else {
                    if (video != null && video.isLiveStreaming()) {
                        HCNXLog.i(TAG, "ProgressRunnable: setVideoTitle " + realElapsedTime);
                        setVideoTitle();
                    } else {
                        exoProgress.setProgress(0);
                    }
                }
                // The chain continues only while a player exists, and BUFFERING, ENDED, onStop and
                // showError stop it.
                progessHandler.postDelayed(progressAndElapsedRunnable, 1000);
            }
        }
    };

    /**
     * Turns seek bar drags into player seeks and SEEK_START and SEEK_END tracker actions.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (player != null) {
                // During a drag the ticks stop so they cannot move the thumb, the time text
                // previews the target, and the controller stays visible with timeout -1.
                if (fromUser) {
                    progessHandler.removeCallbacks(progressAndElapsedRunnable);
                    lastSeekProgressValue = progress;
                    exoPosition.setText(Utils.formatTimeDigital((int) (player.getDuration() * (progress * 1.0f / 100))));
                    exoPlayerView.setControllerShowTimeoutMs(-1);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (tsmwVideoTracker != null && player != null) {
                tsmwVideoTracker.add(TSMWActions.ACTION_SEEK_START, player.getCurrentPosition());
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release the controller timeout is restored and the player seeks to the stored
            // percentage; the ticks resume when the player next reaches READY while playing.
            exoPlayerView.setControllerShowTimeoutMs(ExoPlayerFragment.PLAYBACK_CONTROL_VISIBILITY_TIMER);
            ExoPlayerFragment.this.seekTo(lastSeekProgressValue);
            lastSeekProgressValue = 0;
            if (player != null) {
                // The reported target is the bar's percentage of the duration, clamped at 0.
                float newPosition = player.getDuration() * (seekBar.getProgress() * 1.0f / 100);
                if (newPosition < 0) {
                    newPosition = 0;
                }
                if (tsmwVideoTracker != null) {
                    tsmwVideoTracker.add(TSMWActions.ACTION_SEEK_END, newPosition);
                }
            }
        }
    };

    /**
     * Maps taps on the player controls to actions; each tap becomes a PlayerEvent that carries the
     * view id and 1 for fullscreen or 0 otherwise.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PlayerEvent event = new PlayerEvent();
            event.setId(v.getId());
            event.setState(fullScreen ? 1 : 0);
            HCNXLog.i(TAG, "onClick " + v.getId() + " " + fullScreen);
            switch (v.getId()) {
                case R.id.btn_fullscreen:
                    // On tablets a tap requests the opposite of the current fullscreen state,
                    // while on phones checkFullScreen just toggles orientation.
                    if (getResources().getBoolean(R.bool.tablet)) {
                        needFullScreen = !fullScreen;
                    }
                    checkFullScreen();
                    break;
                case R.id.btn_close:
                    if (fullScreen) {
                        needFullScreen = false;
                        checkFullScreen();
                    } else {
                        HCNXLog.e(TAG, "MEF, will finish from onClickListener, btn_close");
                        getActivity().finish();
                    }
                    break;
                case R.id.exo_pause:
                    pausePlayer(true);
                    break;
                case R.id.exo_play:
                    resumePlayer();
                    break;
                case R.id.exo_next_skip:
                case R.id.exo_prev_skip:
                    ExoPlayerFragment.this.onAction(event);
                    break;
                case R.id.btn_quality:
                    showQualityFragment();
                    break;
                case R.id.icSound:
                case R.id.volume_mute:
                    muteVolume();
                    break;
                // Back records the action and releases the player before handing the event to
                // onAction.
                case R.id.toolbar_back:
                    if (tsmwVideoTracker != null) {
                        tsmwVideoTracker.add(TSMWActions.ACTION_BACK_BUTTON, getCurrentPosition());
                    }
                    if (player != null) {
                        player.release();
                    }
                    ExoPlayerFragment.this.onAction(event);
                    break;
                case R.id.btn_pip:
                    goInPictureInPictureMode();
                    break;
                case R.id.btn_less_10:
                    jump(-JUMP_DELAY);
                    break;
                case R.id.btn_more_10:
                    jump(+JUMP_DELAY);
                    break;
                default:
                    HCNXLog.w(TAG, "onClick, default, post Event");
                    EventBus.getInstance().post(event);
                    break;
            }
        }
    };

    /**
     * Receives the local broadcasts registered in onCreate and treats "CastConn" as a cast
     * disconnection.
     */
    private BroadcastReceiver castConnexionNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HCNXLog.i(TAG, "castConnexionNotification " + intent.getAction());
            if (intent.getAction().equals("CastConn")) {
                onCastConnectionChanged(false);
            }
        }
    };

    /**
     * Sizes the volume seek bar to the screen and installs the swipe gestures that drive it.
     */
    private void putOnTouchListener() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Width (API level 13)
        int screenWidth = size.x;
        // Height (API level 13)
        int screenHeight = size.y;
        // The bar's maximum is the screen's short side in pixels; for example a 1080 by 2340
        // screen gives 1080 in either orientation.
        int topAreaForVol = screenHeight;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            topAreaForVol = screenWidth;
        }
        float vol = 0;
        if (player != null) {
            vol = player.getVolume();
        }
        volumeSeekBar.setMax(topAreaForVol);
        // The bar starts full only when the volume is exactly 1, and empty otherwise.
        volumeSeekBar.setProgress(vol == 1 ? topAreaForVol : 0);
        icSound.setSelected(vol == 0);
        muteBtn.setSelected(vol == 0);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (player == null) {
                    return;
                }
                int orientation = getResources().getConfiguration().orientation;
                // Volume changes apply only in landscape and outside picture-in-picture.
                if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getActivity().isInPictureInPictureMode() || isInPIP) {
                        HCNXLog.d(TAG, "onProgressChanged!! isInPictureInPictureMode, return");
                        return;
                    }
                    // The bar position becomes a 0 to 1 volume; for example, with a maximum of
                    // 1080, 540 gives 0.5, which is applied and saved.
                    float realVolume = progress / (float) volumeSeekBar.getMax();
                    // Values of 0.05 or less mute without saving; for example, 40 of 1080 gives
                    // about 0.037 and mutes.
                    if (realVolume <= 0.05) {
                        HCNXLog.d(TAG, "onProgressChanged!! progress <= 1, return " + realVolume + "  " + progress + " fromUser: " + fromUser);
                        player.setVolume(0);
                        icSound.setSelected(true);
                        muteBtn.setSelected(true);
                        return;
                    }
                    icSound.setSelected(false);
                    muteBtn.setSelected(false);
                    player.setVolume(realVolume);
                    preferences.putVolume(realVolume);
                    hideVolumeIfNeeded();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                hideVolumeIfNeeded();
            }
        });
        // Swipes end by scheduling the overlay to hide, and scrolls set the volume.
        exoPlayerView.setOnTouchListener(new OnSwipeTouchListener(getActivity(), topAreaForVol) {

            @Override
            public void onSwipeUp(float dy) {
                HCNXLog.d(TAG, "onSwipeUp!! " + dy);
                hideVolumeIfNeeded();
            }

            @Override
            public void onSwipeDown(float dy) {
                HCNXLog.d(TAG, "onSwipeDown!! " + dy);
                hideVolumeIfNeeded();
            }

            @Override
            public void onScrolling(MotionEvent e1, MotionEvent e2, float dy) {
                // Scroll volume works only in landscape fullscreen, from the finger's height: at y
                // 270 with a maximum of 1080 the progress is 810 (0.75), and touching the top
                // gives full volume.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && fullScreen) {
                    float v = volumeSeekBar.getMax() - e2.getY();
                    int progress = (int) v;
                    HCNXLog.w(TAG, "onScrolling! " + dy + " " + progress);
                    exoPlayerView.hideController();
                    seekVolumeLayout.setVisibility(View.VISIBLE);
                    volumeSeekBar.setProgress(progress);
                }
            }

            @Override
            public void onMoveUp() {
                HCNXLog.w(TAG, "onMoveUp!");
                hideVolumeIfNeeded();
                exoPlayerView.hideController();
            }
        });
    }

    /**
     * Hides the volume overlay 500 ms after the last call; each call cancels the earlier task, so
     * steady gestures keep pushing the hide back.
     */
    private void hideVolumeIfNeeded() {
        volHandler.removeCallbacks(volRunnable);
        volRunnable = () -> seekVolumeLayout.setVisibility(View.GONE);
        volHandler.postDelayed(volRunnable, 500);
    }

    /**
     * Toggles between silent and full volume, saves the result and moves the bar to match; it
     * needs a player.
     */
    private void muteVolume() {
        float vol = player.getVolume();
        // A volume of exactly 0 becomes 1, and any other volume becomes 0; the mute button is then
        // selected when the result is silent.
        boolean needMute = vol == 0;
        player.setVolume(needMute ? 1 : 0);
        muteBtn.setSelected(!needMute);
        volumeSeekBar.setProgress(player.getVolume() != 0 ? volumeSeekBar.getMax() : 0);
        preferences.putVolume(player.getVolume());
    }

    /**
     * Hands the shared track selector and current bitrate to the host's quality picker, which is
     * possible only when the host is a BaseActivity.
     */
    private void showQualityFragment() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showQualityFragment(trackSelector, currentBitrate);
        }
    }

    /**
     * Moves the position by ms, clamped between 0 and the duration; for example 5000 - 10000 gives
     * 0, and 595000 + 10000 on a 600000 ms video gives 600000.
     */
    private void jump(int ms) {
        long pos = getCurrentPosition() + ms;
        long duration = player.getDuration();
        pos = Math.max(0, Math.min(pos, duration));
        player.seekTo(pos);
        // While paused, the ticks are not running, so the bar and time text are updated here.
        if (!player.getPlayWhenReady()) {
            exoProgress.setProgress((int) (pos * 1.0f / player.getDuration() * 100));
            exoPosition.setText(Utils.formatTimeDigital(pos));
        }
    }

    /**
     * Milliseconds counted by the progress ticks; initVista resets both counters for live streams,
     * and getCurrentPosition reports userElapsedTime as a live stream's position.
     */
    private long realElapsedTime = 0;
    private long userElapsedTime = 0;
    /**
     * Doubled after every heartbeat, giving the growing early heartbeat schedule for live streams.
     */
    private int heartDelay = 2; // Start delay at 2 seconds

    /**
     * Follows the formats being loaded, so that currentBitrate and the video size reflect the
     * quality in use.
     */
    private MediaSourceEventListener adaptiveMediaSourceEventListener = new MediaSourceEventListener() {
        private String lastStreamingUrl = null;

        @Override
        public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            // Only formats with a known positive bitrate update the fields; loads without one
            // leave the previous values.
            if (mediaLoadData != null && mediaLoadData.trackFormat != null && mediaLoadData.trackFormat.bitrate > 0) {
                currentBitrate = mediaLoadData.trackFormat.bitrate;
                videoWidth = mediaLoadData.trackFormat.width;
                videoHeight = mediaLoadData.trackFormat.height;
            }
        }

        @Override
        public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            if (mediaLoadData != null && mediaLoadData.trackFormat != null && mediaLoadData.trackFormat.bitrate > 0) {
                if (currentBitrate != mediaLoadData.trackFormat.bitrate) {
                    HCNXLog.w(TAG, "onLoadCompleted bitrate: " + mediaLoadData.trackFormat.bitrate);
                }
            }
            lastStreamingUrl = null;
        }

        @Override
        public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            HCNXLog.w(TAG, "onLoadCanceled");
        }

        @Override
        public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            String errorCode = null;
            if (video != null) {
                errorCode = video.getName() + " - " + video.getStreamingUrl();
                lastStreamingUrl = video.getStreamingUrl();
            }
            HCNXLog.e(TAG, "Load error: " + error.getMessage() + errorCode);
        }

        @Override
        public void onUpstreamDiscarded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            if (mediaLoadData != null && mediaLoadData.trackFormat != null && mediaLoadData.trackFormat.bitrate > 0) {
                HCNXLog.w(TAG, "onUpstreamDiscarded bitrate: " + Format.toLogString(mediaLoadData.trackFormat));
                currentBitrate = mediaLoadData.trackFormat.bitrate;
                videoWidth = mediaLoadData.trackFormat.width;
                videoHeight = mediaLoadData.trackFormat.height;
            }
        }

        @Override
        public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            if (mediaLoadData != null && mediaLoadData.trackFormat != null && mediaLoadData.trackFormat.bitrate > 0) {
                HCNXLog.w(TAG, "onDownstreamFormatChanged bitrate: " + Format.toLogString(mediaLoadData.trackFormat));
                currentBitrate = mediaLoadData.trackFormat.bitrate;
                videoWidth = mediaLoadData.trackFormat.width;
                videoHeight = mediaLoadData.trackFormat.height;
            }
        }
    };

    /**
     * Reacts to the player's tracks, errors and state changes: it keeps the overlay, tracking and
     * playlist advance in step with playback.
     */
    private Player.EventListener playerEventListener = new Player.EventListener() {
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            HCNXLog.d(TAG, "OnTrackchanged bitrate: " + currentBitrate);
            // A change of tracks shows the controls, except in picture-in-picture, and refreshes
            // the title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getActivity() != null && getActivity().isInPictureInPictureMode()) {
                HCNXLog.d(TAG, "OnTrackchanged isInPictureInPictureMode");
            } else {
                showControls(true);
            }
            if (getActivity() != null && video != null) {
                setVideoTitle();
                btnDRM.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            HCNXLog.i(TAG, "onPlaybackParametersChanged " + playbackParameters.speed + " Pitch " + playbackParameters.pitch);
        }

        // Counts the error, records it for tracking, and then either retries at a lower bitrate or
        // shows the error view.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            HCNXLog.e(TAG, "Player error: " + error.getMessage() + " count: " + playerError + " " + video.getSku() + " sku: " + video.getSku());
            // Errors are ignored while casting.
            if (CastController.getInstance(getActivity()).isCasting()) {
                return;
            }
            playerError++;
            // An error after the first second is recorded as VIDEO_ERROR; an earlier one only
            // clears the tracker's pending event.
            if (tsmwVideoTracker != null && getCurrentPosition() > 1000) {
                tsmwVideoTracker.add(TSMWActions.ACTION_VIDEO_ERROR, getCurrentPosition());
            } else if (tsmwVideoTracker != null) {
                tsmwVideoTracker.clearEvent();
            }

            String errorString = error.toString();
            if (video != null && getActivity() != null) {
                switch (error.type) {
                    case ExoPlaybackException.TYPE_RENDERER:
                        errorString += " TYPE_RENDERER " + error.getRendererException();
                        break;
                    case ExoPlaybackException.TYPE_SOURCE:
                        errorString += " TYPE_SOURCE " + error.getSourceException();
                        error.getSourceException().getMessage();
                        break;
                    case ExoPlaybackException.TYPE_UNEXPECTED:
                        errorString += " TYPE_UNEXPECTED " + error.getUnexpectedException();
                        break;
                }
                if (error != null && error.getStackTrace() != null) {
                    errorString += " - StackTrace: " + error.getStackTrace().toString();
                }
                HCNXLog.e(TAG, "Player error: " + errorString);
            }

            // Renderer and unexpected errors are retried while under MAX_ERROR. A known bitrate is
            // capped 100000 lower, for example 2500000 becoming 2400000, and an unknown one forces
            // the lowest bitrate; source errors go straight to the error view.
            if ((error.type == ExoPlaybackException.TYPE_RENDERER || error.type == ExoPlaybackException.TYPE_UNEXPECTED) && playerError < MAX_ERROR) {
                DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                if (currentBitrate > 0) {
                    String s = "reset Bitrate from: " + currentBitrate;
                    currentBitrate = currentBitrate - 100000;
                    HCNXLog.e(TAG, s + " to " + currentBitrate);
                    builder.setMaxVideoBitrate(currentBitrate);
                } else {
                    builder.setForceLowestBitrate(true);
                    HCNXLog.e(TAG, "Set to LowerBitrate");
                }
                trackSelector.setParameters(builder.build());
                isTSMWInit = true;
                startPlayer();
            } else {
                if (playerError < MAX_ERROR) {
                    HCNXLog.e(TAG, "MEF, will fire getVideoUrl from onError " + playerError);
                    showError();
                } else {
                    showError();
                }
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onSeekProcessed() {
        }

        // Tracks buffering, playback and the end of the video, and drives the loader, progress
        // ticks and auto-advance.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (!isAdded()) {
                return;
            }
            playerState = playbackState;
            // While casting, the local player is forced to pause and the event is handled as
            // paused.
            if (CastController.getInstance(getActivity()).isCasting()) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                playWhenReady = false;
            }
            String stateString = null;
            switch (playbackState) {
                // A new buffering span first flushes any pending end event as the opening action,
                // with cast and end events turned into VIDEO_SELECT, and then records
                // BUFFERING_START, shows the loader and stops the ticks.
                case Player.STATE_BUFFERING:
                    isBuffering = true;
                    stateString = "BUFFERING";
                    if (tsmwVideoTracker != null) {
                        if (endEvent != null) {
                            HCNXLog.e(TAG, "tsmw ADD  " + endEvent);
                            tsmwVideoTracker.cleanActions();
                            if (endEvent == TSMWActions.CAST_END || endEvent == TSMWActions.CAST_START || endEvent == TSMWActions.ACTION_END) {
                                endEvent = TSMWActions.ACTION_VIDEO_SELECT;
                            }
                            tsmwVideoTracker.add(endEvent, getCurrentPosition(), currentBitrate);
                            endEvent = null;
                        }
                        tsmwVideoTracker.add(TSMWActions.BUFFERING_START, getCurrentPosition(), currentBitrate);
                    } else if (!CastController.getInstance(getActivity()).isCasting()) {
                        HCNXLog.e(TAG, "MEF, TSM Tracker null");
                    }
                    errorVideo.setVisibility(View.GONE);
                    setCustomPlayerLoaderVisibility(true);
                    progessHandler.removeCallbacks(progressAndElapsedRunnable);
                    break;
                // At the end, the resume position is cleared and AUTOPLAY is recorded when another
                // video follows, END otherwise.
                case Player.STATE_ENDED:
                    HCNXLog.i(TAG, "onPlayerStateChanged, STATE_ENDED " + playbackState + " " + curPosition + " " + videoList.size());
                    progessHandler.removeCallbacks(progressAndElapsedRunnable);
                    stateString = "ENDED";
                    currentPositionInTimeline = 0;
                    int status = curPosition < videoList.size() - 1 ? TSMWActions.ACTION_AUTOPLAY : TSMWActions.ACTION_END;
                    if (tsmwVideoTracker != null) {
                        tsmwVideoTracker.add(status, getCurrentPosition(), currentBitrate);
                    }
                    // With a next video, an auto-advance event is posted on the bus; after the
                    // last one the subscription page opens instead.
                    if (videoList.size() - 1 > curPosition) {
                        EventBus.getInstance().post(new PlayerEvent(R.id.action_autonext_vid));
                    } else {
                        goSubscribe();
                    }
                    // onAction is also called directly with the auto-advance event, and it moves
                    // on only when a later video exists; for example, with 5 videos, index 4 is
                    // just logged.
                    if (videoList != null && !videoList.isEmpty() && curPosition < videoList.size()) {
                        onAction(new PlayerEvent(R.id.action_autonext_vid));
                    } else {
                        HCNXLog.e(TAG, "WTF? " + "action_autonext_vid");
                    }
                    break;
                case Player.STATE_IDLE:
                    stateString = "IDLE";
                    break;
                // READY resets the error count and marks the player as paused, saving the
                // position, or as playing.
                case Player.STATE_READY:
                    HCNXLog.w(TAG, "onPlayerStateChanged, STATE_READY " + playWhenReady);
                    playerError = 0;
                    stateString = "READY";
                    if (player != null && !playWhenReady) {
                        currentPositionInTimeline = getCurrentPosition();
                        playerState = STATE_PAUSED;
                    } else {
                        playerState = STATE_PLAYING;
                    }
                    // A buffering span that started earlier is closed here with BUFFERING_END.
                    if (isBuffering) {
                        if (tsmwVideoTracker != null) {
                            tsmwVideoTracker.add(TSMWActions.BUFFERING_END, getCurrentPosition(), currentBitrate);
                        }
                        isBuffering = false;
                    }
                    errorVideo.setVisibility(View.GONE);
                    setCustomPlayerLoaderVisibility(false);
                    updateControls();

                    // Ticks start only when playing, and a paused player shows no moving progress.
                    if (playWhenReady) {
                        progessHandler.post(progressAndElapsedRunnable);
                    }
                    break;
                default:
                    HCNXLog.e(TAG, "onPlayerStateChanged, state not handled: " + playbackState);
                    stateString = "";
            }
            HCNXLog.d(TAG, "Player state changed to " + stateString + " - playWhenReady:" + playWhenReady + " Player State: " + playerState);
        }
    };

}
