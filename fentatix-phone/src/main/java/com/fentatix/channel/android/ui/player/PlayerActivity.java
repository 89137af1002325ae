/*
 * Hosts the video playback screen. It reads a sku, playlist id, parent item and list position from
 * saved state or the launch intent, then looks the video up through VideosViewModel. Once the
 * database yields it, initPlayer() places the player, playlist and info fragments and hides the
 * loader. When the lookup comes back empty, a network product request is made and its result goes
 * to the videos repository while the LiveData observer keeps waiting. The screen's height-to-width
 * ratio, the orientation and a tablet resource flag decide margins, fullscreen flags and whether
 * the player sits above or beside the playlist. onNewIntent reruns the same parse-and-observe
 * path, reusing the existing player and playlist fragments.
 */
package com.fentatix.channel.android.ui.player;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.LiveData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentatix.channel.android.HumanityApplication;
import com.fentatix.channel.android.R;
import com.fentatix.channel.android.ui.BaseActivity;
import com.fentatix.channel.android.ui.viewmodels.VideosViewModel;
import com.fentatix.commons.database.Video;
import com.fentatix.commons.events.EventBus;
import com.fentatix.commons.model.Child;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.utils.HCNXLog;
import com.fentatix.commons.views.RatioFrameLayout;
import com.fentatix.commons.views.ViewUtility;

import java.util.List;
import java.util.Set;

public class PlayerActivity extends BaseActivity {
    private static final String TAG = "PlayerActivity";

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.channel_player) View channelPlayerView;
    @BindView(R.id.fragment_player_infos)
    FrameLayout layoutInfos;
    @BindView(R.id.fragment_channel_playlist)
    FrameLayout playlistsContainer;
    @BindView(R.id.layout_fragment_player)
    RatioFrameLayout ratioFrameLayout;
    @BindView(R.id.quality_fragment_container) FrameLayout qualityFragmentContainer;

    /**
     * Screen height divided by width, set by checkDisplayMetrics(); it stays 0 until then, which
     * makes every "ratio > 2" check false.
     */
    private double ratio = 0;


    /**
     * Built from the "Parent" extra, or created with only the sku when that extra is absent; it is
     * passed to every child fragment in initPlayer().
     */
    private Child parent;

    private boolean onPipChanged;
    private boolean fullScreen;

    private ChannelPlayerPlaylistFragment playlistFragment;
    private ExoPlayerFragment exoPlayerFragment;
    private ChannelInfosFragment channelInfosFragment;

    private String videoSku;
    private String playlistId;
    /**
     * List index handed to the playlist adapter; a missing "posit" extra reads as 0, so it resets
     * to the first entry.
     */
    private int selectedPosition;

    /**
     * Created during construction, before onCreate(), so HumanityApplication.get() must already
     * return the application instance at that point.
     */
    private VideosViewModel videosViewModel = new VideosViewModel(HumanityApplication.get().getVideosRepository());

    private View mLoaderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_player);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy(); without it the bus would keep
        // this activity referenced after destruction.
        EventBus.getInstance().register(this);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        mLoaderLayout = findViewById(R.id.loader_layout);

        if (preferences.haveColors()) {
            setColors();
        }
        // Must run before setMarginIfNeeded() and before any configuration change, since both read
        // ratio.
        checkDisplayMetrics();
        showProgress();

        // Saved state wins over the launch intent when it holds a Sku; a recreated activity's state
        // holds none, so the intent extras are read again. If neither gives a bundle, nothing is
        // observed and the loader stays visible, since only initPlayer() hides it.
        if (savedInstanceState !=  null && savedInstanceState.get("Sku") != null) {
            parseArguments(savedInstanceState);
        } else {
            if (getIntent() != null && getIntent().getExtras() != null) {
                parseArguments(getIntent().getExtras());
            }
        }
        setMarginIfNeeded();

        inflateOrNotMiniController();

    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot parse, so stored color
     * strings must be valid color strings. The spinner tint is applied only from Lollipop on
     * because setIndeterminateTintList needs that API level.
     */
    private void setColors() {

        if (!TextUtils.isEmpty(preferences.getColors().bodyBg)) {
            mLoaderLayout.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg));
            channelPlayerView.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg));
            layoutInfos.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg));
            playlistsContainer.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg));
            ratioFrameLayout.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (!TextUtils.isEmpty(preferences.getColors().primary)) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(preferences.getColors().primary)));
            }
        }
    }

    /**
     * Portrait gets a top margin of the status bar height, plus statusBarMin on tall screens. For
     * example, 1080x2340 gives a ratio of about 2.17 and the extra margin, while 1080x1920 gives
     * about 1.78 and does not. Landscape phones switch the window to fullscreen, and landscape
     * tablets are left unchanged.
     */
    private void setMarginIfNeeded() {

        if (getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ratioFrameLayout.getLayoutParams();
            int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.statusBarHeight);
            int marginTop = ratio > 2 ? statusBarHeight + getResources().getDimensionPixelSize(R.dimen.statusBarMin) : statusBarHeight;
            params.setMargins(0, marginTop, 0, 0);
            HCNXLog.e(TAG, "setMarginIfNeeded..");
            ratioFrameLayout.setLayoutParams(params);

        } else if (!getResources().getBoolean(R.bool.tablet)){
            HCNXLog.e(TAG, "MEF, phone is in landscape => FullScreen");
            fullScreen = true;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        HCNXLog.w(TAG, "setMarginIfNeeded ratio: " + ratio );
    }


    /**
     * Keys that are absent leave the earlier playlistId and videoSku in place, so a later call
     * reuses them. observeVideo() runs even when the bundle is null, which re-observes the
     * previous sku if there is one.
     */
    private void parseArguments(Bundle intent) {

        if (intent != null) {
            if (intent.get("PlaylistId") != null){
                playlistId = intent.getString("PlaylistId", null);
            }

            if (intent.get("Sku") != null){
                videoSku = intent.getString("Sku");
            }

            if (intent.get("Parent") != null){
                parent = (Child) intent.getSerializable("Parent");

            } else {
                HCNXLog.e(TAG, "parseArguments... else");
                // Uses videoSku as it stands after the checks above, which may be a value kept
                // from an earlier call.
                parent = new Child();
                parent.setSku(videoSku);
            }

            // getInt returns 0 for a missing key, so only an explicit negative value keeps the
            // previous position.
            if(intent.getInt("posit") >= 0) {
                selectedPosition = intent.getInt("posit");
            }

        } else {
            HCNXLog.e(TAG, "MEF, parseArguments, no Parent!");
        }
        HCNXLog.i(TAG, " parseArguments playlistId " + playlistId + "  videoSku " + videoSku
                + " parent " + (parent != null ? parent.getName() : null) + "  position " + selectedPosition);

        observeVideo();

    }

    /**
     * Each call adds a new observer tied to this activity's lifecycle. A non-null video starts the
     * player and detaches the observer, so later database changes do not rebuild the fragments. A
     * null result keeps the observer attached and starts a network fetch, and each further null
     * emission fetches again.
     */
    private void observeVideo() {
        if (!TextUtils.isEmpty(videoSku)) {
            final LiveData<Video> data = videosViewModel.get(videoSku);
            data.observe(this, video -> {
                if (video != null) {
                    HCNXLog.i(TAG, "onChanged parseArguments " + video.getName() + " " + video.getDownloadUrl());
                    initPlayer(video);
                    data.removeObservers(this);
                } else {
                    HCNXLog.e(TAG, "no Video in Database");
                    getProduct(videoSku);
                }
            });
        }
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        HCNXLog.w(TAG, "onMultiWindowModeChanged " + isInMultiWindowMode);
        // Leaving or entering multi-window makes the system bars visible and the status bar
        // translucent, undoing the immersive flags set in setNavigationMode().
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


    }

    /**
     * Applies sticky immersive mode and keeps the screen on. The listener reapplies the same flags
     * whenever the system changes UI visibility, so bars the user swipes in are hidden again.
     */
    @Override
    public void setNavigationMode () {
        HCNXLog.i(TAG, "setNavigationMode!");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });

    }

    //create or update player
    private void initPlayer(Video video) {

        // An existing player fragment is updated in place; otherwise a new one is created from the
        // bundle below.
        HCNXLog.i(TAG, "initPlayer.. Exo: " + (exoPlayerFragment != null) );

        Bundle bundle = new Bundle();
        bundle.putSerializable("Parent", parent);
        bundle.putString("PlaylistId", playlistId);
        bundle.putParcelable("VideoObj", video);
        bundle.putString("Sku", video.getSku());
        bundle.putString("test", "test");


        if (exoPlayerFragment != null) {
            // Runs while the fragment still holds the previous video, before the new one is
            // assigned.
            exoPlayerFragment.sendEnd();
            exoPlayerFragment.video = video;
            // The existing fragment gets the activity's current intent extras rather than the
            // bundle built above, so onNewIntent must call setIntent before this runs.
            exoPlayerFragment.setArguments(getIntent().getExtras());
            exoPlayerFragment.parseArguments();
            exoPlayerFragment.checkVideoInDb();

        } else {
            exoPlayerFragment = ExoPlayerFragment.newInstance(bundle);
            // commitAllowingStateLoss lets the transaction go through even after state has been
            // saved, for example when the video arrives late; the cost is that this change can be
            // missing from a later state restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, exoPlayerFragment, ExoPlayerFragment.TAG).commitAllowingStateLoss();
        }

        if (playlistFragment != null) {
            HCNXLog.i(TAG, "initPlayer.. setPosition: " + selectedPosition);
            playlistFragment.mAdapter.setSelectedPos(selectedPosition);
            playlistFragment.mAdapter.notifyDataSetChanged();
        } else {
            playlistFragment = ChannelPlayerPlaylistFragment.newInstance(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_channel_playlist, playlistFragment, "ChannelPlayerPlaylistFragment").commitAllowingStateLoss();
        }

        // Unlike the player and playlist fragments, the info fragment is recreated and replaced on
        // every call.
        channelInfosFragment = ChannelInfosFragment.newInstance(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_player_infos, channelInfosFragment).commitAllowingStateLoss();

        // Only tablets in landscape need the side-by-side layout recomputed here; phones are
        // handled by setMarginIfNeeded() and onConfigurationChanged().
        if (getResources().getBoolean(R.bool.tablet)) {
            if (getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
                initLayoutParams();
            }
        }
        hideProgress();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HCNXLog.i(TAG, "onNewIntent");
        // initPlayer hands getIntent()'s extras to an existing player, so they must be this intent's.
        setIntent(intent);
        parseArguments(intent.getExtras());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy() so no bus event reaches the activity while it is
        // being torn down.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HCNXLog.w(TAG, "onConfigurationChanged " + newConfig.orientation + " " + onPipChanged);

        // On phones, the same params object is edited in one of the two branches below and applied
        // once after them.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ratioFrameLayout.getLayoutParams();

        if (!getResources().getBoolean(R.bool.tablet)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                if (preferences.haveColors() && !TextUtils.isEmpty(preferences.getColors().bodyBg)) {
                    channelPlayerView.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg));
                } else {
                    channelPlayerView.setBackgroundColor(Color.BLACK);
                }
                params.setMargins(0, 0, 0, 0);
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                // isInPictureInPictureMode() needs API 24, so the PiP check, and with it the ratio
                // override, applies only on Nougat and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    if (!isInPictureInPictureMode()) {
                        if (ratio > 2) {
                            // On tall screens the frame takes the full screen's height-to-width
                            // ratio instead of its usual one, outside picture-in-picture.
                            ratioFrameLayout.setRatio((float) ratio);
                        }
                    }
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {

                if (preferences.haveColors() && !TextUtils.isEmpty(preferences.getColors().bodyBg)) {
                    mLoaderLayout.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg));
                    channelPlayerView.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg));
                } else {
                    channelPlayerView.setBackgroundColor(getResources().getColor(R.color.background_main));

                }
                int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.statusBarHeight);
                int marginTop = statusBarHeight;

                if (ratio > 2) {
                    marginTop = statusBarHeight + getResources().getDimensionPixelSize(R.dimen.statusBarMin);
                    // Back in portrait, a tall screen has its frame reset to 16:9 (1.7777778 is
                    // 16/9) after the landscape override above.
                    ratioFrameLayout.setRatio((float) 1.7777778);
                }
                params.setMargins(0, marginTop, 0, 0);
                initLayoutParams();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            HCNXLog.w(TAG, "onConfChanged, set LayoutParams: " + params.height + " / " + params.width);
            ratioFrameLayout.setLayoutParams(params);
        } else {
            // On tablets only the side-by-side arrangement is recomputed; margins and window flags
            // are left unchanged.
            initLayoutParams();
        }
    }

    /**
     * Portrait stacks the player, the infos and the playlist top to bottom at full width.
     * Landscape puts the player at the top left and gives it three fifths of the screen width at
     * 16:9. For example, 2560 px wide gives 1536 px wide and 864 px tall. Infos go below the
     * player and the playlist fills the space to its right. When the player fragment is missing or
     * wants fullscreen, the current params are reapplied unchanged.
     */
    public void initLayoutParams() {
        HCNXLog.w(TAG, "initLayoutParams " +getResources().getConfiguration().orientation);

        RelativeLayout.LayoutParams paramsMid = (RelativeLayout.LayoutParams) ratioFrameLayout.getLayoutParams();
        RelativeLayout.LayoutParams paramsInfos = (RelativeLayout.LayoutParams) layoutInfos.getLayoutParams();
        RelativeLayout.LayoutParams paramsChannelPlaylist = (RelativeLayout.LayoutParams) playlistsContainer.getLayoutParams();

        if (getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT) {

            paramsMid.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            paramsMid.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            paramsMid.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsMid.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);

            paramsInfos.removeRule(RelativeLayout.LEFT_OF);
            paramsInfos.addRule(RelativeLayout.BELOW, R.id.layout_fragment_player);
            layoutInfos.setVisibility(View.VISIBLE);

            paramsChannelPlaylist.topMargin = 0;
            paramsChannelPlaylist.removeRule(RelativeLayout.RIGHT_OF);
            paramsChannelPlaylist.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsChannelPlaylist.addRule(RelativeLayout.BELOW, R.id.fragment_player_infos);
            playlistsContainer.setVisibility(View.VISIBLE);
        } else if (exoPlayerFragment != null && !exoPlayerFragment.isNeedFullScreen())
        {
            paramsMid.width = getResources().getDisplayMetrics().widthPixels*3/5;
            paramsMid.height = (int) (paramsMid.width  / (float) 1.7777778);
            paramsMid.topMargin = getResources().getDimensionPixelSize(R.dimen.statusBarHeight);
            paramsMid.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsMid.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            paramsInfos.addRule(RelativeLayout.BELOW, R.id.layout_fragment_player);
            paramsInfos.addRule(RelativeLayout.LEFT_OF, R.id.fragment_channel_playlist);

            paramsChannelPlaylist.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_med);
            paramsChannelPlaylist.removeRule(RelativeLayout.ALIGN_BOTTOM);
            paramsChannelPlaylist.addRule(RelativeLayout.RIGHT_OF, R.id.layout_fragment_player);
            paramsChannelPlaylist.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsChannelPlaylist.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            paramsChannelPlaylist.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }

        ratioFrameLayout.setLayoutParams(paramsMid);
        layoutInfos.setLayoutParams(paramsInfos);
        playlistsContainer.setLayoutParams(paramsChannelPlaylist);

    }

    /**
     * Exposed so child fragments can lock or release rotation, for example around fullscreen.
     */
    public void forceOrientation (int orientation){
        HCNXLog.i(TAG, "forceOrientation " + orientation);
        this.setRequestedOrientation(orientation);
    }

    /**
     * Brings forward the first app task whose base intent carries the launcher category and stops
     * there. If none matches, nothing moves. getAppTasks requires API 21.
     */
    public void navToLauncherTask(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        HCNXLog.i(TAG, "navToLauncherTask " + tasks.size());

        for (ActivityManager.AppTask task : tasks) {
            Intent baseIntent = task.getTaskInfo().baseIntent;
            Set<String> categories = baseIntent.getCategories();

            if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                HCNXLog.i(TAG, "" + task.getTaskInfo().baseActivity + " moveToFront..");
                task.moveToFront();
                break;
            }
        }
    }

    protected void checkDisplayMetrics() {
        Point size = ViewUtility.screenResolution(this);

        // Computed in double, so 1080 by 2340 gives about 2.1667 rather than the integer result 2.
        ratio = (double) size.y / (double) size.x;

        HCNXLog.i(TAG, "Real width = " + size.x + " / height = " + size.y+ " ratio: "+ ratio);
    }

    @Override
    protected void showProgress() {
        HCNXLog.w(TAG, "showProgress");
        // bringToFront keeps the loader drawn above sibling views that were added later.
        mLoaderLayout.bringToFront();
        mLoaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideProgress() {
        HCNXLog.w(TAG, "hideProgress");
        mLoaderLayout.setVisibility(View.GONE);
    }

    /**
     * A successful result is passed with the current playlistId to the repository's buildVideo. On
     * failure the error is only logged, and the loader stays visible because only initPlayer()
     * hides it.
     */
    private void getProduct(String sku) {

        RequestCallback callback = new RequestCallback<Child>() {
            @Override
            public void onNext(Child result) {
                HCNXLog.i(TAG,"onNext getProduct");
                HumanityApplication.get().getVideosRepository().buildVideo(playlistId, result);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                HCNXLog.e(TAG,"onError while getProduct");

            }
        };

        RequestHelper.getInstance(this).getProduct(sku, null, null, callback);
    }
}
