/*
 * Runs a mobile live-TV screen: a genre list that swaps to a channel list, a short EPG list with
 * pull-to-refresh, an archive-date list, and one player shown either in an inline view or in a
 * fullscreen overlay. LiveData from LiveTVViewModel feeds the adapters and fullscreen widgets, and
 * channel paging changes are copied into the player adapter's data sources in list order. Playback
 * UI state decides whether a live channel or an archived EPG entry plays, and which controls and
 * time bar appear. enterFullscreen and exitFullscreen work as a pair: they move the player between
 * views, start and stop a once-per-second time-bar tick, and add and remove a back callback.
 * onStop pauses and records whether onStart should resume, and onDestroyView detaches both views
 * and cleans the player.
 */
package com.zalvilin.app.mobile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.media.PlayerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.zalvilin.R;
import com.zalvilin.app.dialog.TrackSelectionDialog;
import com.zalvilin.app.media.LiveTVPlayerAdapter;
import com.zalvilin.app.services.stalker.models.Category;
import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.services.stalker.models.ChannelGenre;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;
import com.zalvilin.app.tv.channellist.PlaybackUIState;
import com.zalvilin.app.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Mobile live tv playback fragment.
 */
@AndroidEntryPoint
public class MobileLiveTVFragment extends Hilt_MobileLiveTVFragment {

    /**
     * Interval of progressTask, which refreshes the fullscreen EPG time bar while fullscreen is
     * open.
     */
    private static final long PROGRESS_TICK_MS = 1_000L;
    /**
     * How long the fullscreen controller stays up before its first auto-hide; after that hide the
     * visibility listener sets the timeout to 0.
     */
    private static final int CONTROLS_INITIAL_HIDE_MS = 4_000;

    /**
     * A fling switches channel only if it travels at least this many pixels horizontally, moves
     * more horizontally than vertically, and is at least as fast as SWIPE_MIN_VELOCITY_PX.
     */
    private static final float SWIPE_MIN_DISTANCE_PX = 120f;
    private static final float SWIPE_MIN_VELOCITY_PX = 200f;

    private LiveTVViewModel viewModel;
    private LiveTVPlayerAdapter playerAdapter;

    private View genreList;
    private View channelList;
    private StyledPlayerView playerView;
    private ProgressBar playerProgress;
    private TextView genreNameView;
    private TextView channelsCountView;

    /**
     * True while the channel list is shown; back press then returns to genres instead of leaving,
     * and the channel count is only displayed while it is set.
     */
    private boolean channelsVisible;
    /**
     * Channel treated as current, set on tap and by each playback UI state; while null,
     * enterFullscreen, swipes and the favourite button do nothing.
     */
    private Channel playingChannel;
    /**
     * Channel id last seen by handlePlaybackUIState, compared with each new state to detect a real
     * channel switch.
     */
    private String lastChannelIdForHd;

    private MobileGenreAdapter genreAdapter;
    private MobileChannelAdapter channelAdapter;
    private MobileEpgPagingAdapter epgAdapter;
    private MobileArchiveDateListAdapter archiveDateListAdapter;
    private RecyclerView archiveDateListRecycler;

    private View fullscreenContainer;
    private View fsNavigationView;
    private View fsMediaActionsView;
    private StyledPlayerView fullscreenPlayerView;
    private ProgressBar fsBuffering;
    private ImageView fsLogo;
    private TextView fsTitle;
    private TextView fsDescription;
    private TextView fsSecondDescription;
    private TextView fsHdBadge;
    private ImageView enterFullscreenImg;
    private ImageButton fsFavourite;
    private ImageButton fsEpgDetails;
    private ImageButton fsPlayPause;
    private ImageButton fsExitFullscreen;
    private ImageButton fsGoLive;
    /**
     * Guards enterFullscreen and exitFullscreen so repeated calls are no-ops; the fullscreen
     * buffering spinner is only shown while it is set.
     */
    private boolean fullscreen;
    /**
     * Back callback present only while fullscreen; exitFullscreen removes it and sets it back to
     * null.
     */
    @Nullable
    private OnBackPressedCallback fullscreenBackCallback;
    private GestureDetector fsGestureDetector;
    private View fsPlaybackActions;
    private DefaultTimeBar fsTimeBar;
    private TextView fsPosition;
    private TextView fsDuration;
    /**
     * EPG entry that drives the description, time bar, details button and seekability; it comes
     * either from a catchup selection or from the first item of the short EPG.
     */
    @Nullable
    private ChannelEPG currentEpg;

    /**
     * The Formatter writes into timeBuilder, and both are passed together to Util.getStringForTime
     * for every position and duration label.
     */
    private final StringBuilder timeBuilder = new StringBuilder();
    private final Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
    /**
     * True while the user drags the time bar; updateEpgTimeBar returns early so the tick does not
     * overwrite the dragged position.
     */
    private boolean scrubbing;

    /**
     * Bound to the main looper so progressTask touches views on the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run refreshes the time bar and posts itself again one tick later, so it repeats until
     * removeCallbacks in exitFullscreen or the cleanup in onDestroyView stops it.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateEpgTimeBar();
            uiHandler.postDelayed(this, PROGRESS_TICK_MS);
        }
    };

    // Whether playback should resume when the fragment is started again.
    private boolean resumeAfterStop;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mobile_livetv, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the same view model survives view re-creation while the
        // fragment lives.
        viewModel = new ViewModelProvider(this).get(LiveTVViewModel.class);

        // A new player adapter is built for each view and released by cleanPlayer in
        // onDestroyView.
        playerAdapter = new LiveTVPlayerAdapter(requireContext(), viewModel);
        // An empty callback is set; this screen reacts to player events through the
        // Player.Listener registered below.
        playerAdapter.setCallback(new PlayerAdapter.Callback() {
            // Unused callbacks for mobile
        });

        genreList = view.findViewById(R.id.genre_list);
        channelList = view.findViewById(R.id.channel_list);
        playerView = view.findViewById(R.id.player_view);
        playerProgress = view.findViewById(R.id.player_progress);
        genreNameView = view.findViewById(R.id.genre_name_view);
        channelsCountView = view.findViewById(R.id.channels_count_view);

        // Must run before the player listener below, which uses fsBuffering, fullscreenPlayerView,
        // enterFullscreenImg and fsHdBadge.
        bindFullscreenViews(view);

        // The inline player shows no controller; tapping it enters fullscreen
        // where the mobile-styled controls (with swipe navigation) live.
        playerView.setUseController(false);
        playerView.setOnClickListener(v -> enterFullscreen());
        playerView.setPlayer(playerAdapter.getPlayer());
        // One listener serves both player views, so buffering and keep-screen-on state stay
        // correct whichever view currently shows the video.
        playerAdapter.getPlayer().addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                boolean buffering = playbackState == Player.STATE_BUFFERING;
                playerProgress.setVisibility(buffering ? View.VISIBLE : View.GONE);
                // The inline spinner follows buffering alone, while the fullscreen spinner also
                // requires fullscreen to be open.
                fsBuffering.setVisibility(buffering && fullscreen ? View.VISIBLE : View.GONE);
                // Prevent the screen from sleeping while a stream is being watched,
                // also on the view that enterFullscreen() switches to.
                boolean keepScreenOn = buffering || playbackState == Player.STATE_READY;
                playerView.setKeepScreenOn(keepScreenOn);
                fullscreenPlayerView.setKeepScreenOn(keepScreenOn);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                updatePlayPauseIcon(isPlaying);
                // The enter-fullscreen hint is shown only while playback is actually running.
                if (isPlaying) {
                    enterFullscreenImg.setVisibility(View.VISIBLE);
                } else {
                    enterFullscreenImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
                // Shows the HD badge when the decoded height is at least 1000 px: a 1080-line
                // stream shows it, a 720-line stream hides it; handlePlaybackUIState hides it
                // again on each channel switch.
                fsHdBadge.setVisibility(videoSize.height >= 1000 ? View.VISIBLE : View.GONE);
            }
        });

        // genre_list and channel_list are cast directly, so both ids must be RecyclerViews in the
        // layout.
        RecyclerView genreRecycler = (RecyclerView) genreList;
        genreAdapter = new MobileGenreAdapter(this::onGenreClicked);
        genreRecycler.setAdapter(genreAdapter);

        RecyclerView channelRecycler = (RecyclerView) channelList;
        channelAdapter = new MobileChannelAdapter(viewModel, this::onChannelClicked);
        channelRecycler.setAdapter(channelAdapter);

        RecyclerView epgRecycler = view.findViewById(R.id.short_epg_list);
        SwipeRefreshLayout epgRefresh = view.findViewById(R.id.short_epg_refresh);
        epgAdapter = new MobileEpgPagingAdapter(viewModel, this::onEpgClicked);
        epgRecycler.setAdapter(epgAdapter);
        epgRefresh.setColorSchemeResources(R.color.accent);
        // Pull-to-refresh asks the view model to reload today's full EPG; the spinner is then
        // driven by the load-state listener below.
        epgRefresh.setOnRefreshListener(viewModel::loadTodayFullEPG);
        // The spinner shows while a refresh or prepend load runs; append loads at the end do not
        // show it. The lambda returns null because the listener is a Kotlin function returning
        // Unit.
        epgAdapter.addLoadStateListener(loadStates -> {
            boolean refreshing =
                    loadStates.getRefresh() instanceof LoadState.Loading ||
                            loadStates.getPrepend() instanceof LoadState.Loading;
            epgRefresh.setRefreshing(refreshing);
            return null;
        });

        archiveDateListRecycler = view.findViewById(R.id.archive_date_list);
        archiveDateListAdapter = new MobileArchiveDateListAdapter();
        archiveDateListAdapter.setViewModel(viewModel);
        archiveDateListRecycler.setAdapter(archiveDateListAdapter);

        // Observe view model LiveData
        viewModel.getGenresLiveData().observe(getViewLifecycleOwner(), this::handleGenres);
        // Paging data is submitted against the view lifecycle, so collection stops when the view
        // is destroyed.
        viewModel.getChannelsPagingLiveData().observe(getViewLifecycleOwner(), pagingData ->
                channelAdapter.submitData(getViewLifecycleOwner().getLifecycle(), pagingData));
        viewModel.getEpgPagingLiveData().observe(getViewLifecycleOwner(), pagingData ->
                epgAdapter.submitData(getViewLifecycleOwner().getLifecycle(), pagingData));
        // Whenever channel pages are inserted or removed, the player's data sources are rebuilt
        // from the current snapshot; item changes alone do not trigger a rebuild.
        channelAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateMediasources();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateMediasources();
            }
        });
        viewModel.getCurrentEPGForFocusedChannel().observe(getViewLifecycleOwner(), this::handleShortEpg);
        viewModel.getChannelsCountLiveData().observe(getViewLifecycleOwner(), this::handleChannelsCount);
        viewModel.getPlaybackUIStateLiveData().observe(getViewLifecycleOwner(), this::handlePlaybackUIState);
        // A favourite change only updates the fullscreen icon when it concerns the channel
        // currently playing.
        viewModel.getChangedFavouriteLiveData().observe(getViewLifecycleOwner(), channel -> {
            if (isSameChannel(channel, playingChannel)) {
                updateFavouriteIcon(channel.isFavourite());
            }
        });
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), message -> {
            // Messages without a string resource id are ignored.
            if (message != null && message.resId != null) {
                Toast.makeText(getContext(), message.resId, Toast.LENGTH_LONG).show();
            }
        });

        // Initialise view model
        viewModel.fetchGenres();

        // Handle back press
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Inside the channel list, back goes up to the genres. Otherwise the callback
                // disables itself before re-dispatching, so the dispatcher passes the press to the
                // next handler instead of calling this one again.
                if (channelsVisible) {
                    showGenres();
                } else {
                    setEnabled(false);
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    /**
     * Opens the EPG details dialog; an entry chosen there is played through playArchiveEPG only if
     * it is archive-enabled, and other choices are ignored.
     */
    private void onEpgClicked(ChannelEPG epg) {
        EpgDetailsDialog epgDetailsDialog = new EpgDetailsDialog(epg, selectedEPG -> {
            if(selectedEPG.isArchiveEnabled()) {
                viewModel.playArchiveEPG(selectedEPG);
            }
        });
        epgDetailsDialog.show(getParentFragmentManager(), "EpgDetailsDialog");
    }

    /**
     * Copies the loaded channels, returns early on an empty snapshot, removes data sources missing
     * from the snapshot, then adds each channel at its index. For sources [A, B, C] and snapshot
     * [B, D]: A and C are removed, then addDatasource(0, B) and addDatasource(1, D) are called.
     */
    private void updateMediasources() {
            List<Channel> channels = new ArrayList<>(channelAdapter.snapshot().getItems());
            if(channels.isEmpty()) {
                return;
            }
            List<Channel> currentDatasources = playerAdapter.getDataSources();
            currentDatasources.removeAll(channels);
            currentDatasources.forEach(playerAdapter::removeDatasource);
            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);
                playerAdapter.addDatasource(i, channel);
            }
        }

    /**
     * Called once from onViewCreated; finds every fullscreen widget and wires its listeners before
     * any player event can reach them.
     */
    private void bindFullscreenViews(@NonNull View view) {
        fullscreenContainer = view.findViewById(R.id.fullscreen_container);
        fsNavigationView = view.findViewById(R.id.fs_navigation);
        fsMediaActionsView = view.findViewById(R.id.media_actions);
        fullscreenPlayerView = view.findViewById(R.id.fullscreen_player_view);
        fsBuffering = view.findViewById(R.id.fs_buffering);
        fsLogo = view.findViewById(R.id.fs_logo);
        fsTitle = view.findViewById(R.id.fs_title);
        fsDescription = view.findViewById(R.id.fs_description);
        fsSecondDescription = view.findViewById(R.id.fs_second_description);
        fsHdBadge = view.findViewById(R.id.fs_hd_badge);
        fsGoLive = view.findViewById(R.id.fs_live);
        fsPlayPause = view.findViewById(R.id.fs_playpause);
        fsFavourite = view.findViewById(R.id.fs_favourite);
        fsEpgDetails = view.findViewById(R.id.fs_epg_details);
        fsPlaybackActions = view.findViewById(R.id.fs_playback_actions);
        fsExitFullscreen = view.findViewById(R.id.fs_exit_fullscreen);
        enterFullscreenImg = view.findViewById(R.id.enter_fullscreen);
        fsTimeBar = view.findViewById(R.id.fs_timebar);
        fsPosition = view.findViewById(R.id.fs_position);
        fsDuration = view.findViewById(R.id.fs_duration);
        // While dragging, the position label follows the thumb; on release a non-cancelled
        // position seeks the player.
        fsTimeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(@NonNull TimeBar timeBar, long position) {
                scrubbing = true;
                fsPosition.setText(Util.getStringForTime(timeBuilder, timeFormatter, position));
            }

            @Override
            public void onScrubMove(@NonNull TimeBar timeBar, long position) {
                fsPosition.setText(Util.getStringForTime(timeBuilder, timeFormatter, position));
            }

            @Override
            public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
                // scrubbing is cleared before updateEpgTimeBar because that method returns early
                // while scrubbing is set.
                scrubbing = false;
                if (!canceled) {
                    playerAdapter.seekTo(position);
                }
                updateEpgTimeBar();
            }
        });

        // After the initial auto-hide, the controls stay visible until the
        // user taps to toggle them.
        fullscreenPlayerView.setControllerVisibilityListener((StyledPlayerView.ControllerVisibilityListener) visibility -> {
            // The first hide after entering fullscreen sets the show timeout to 0, which turns
            // auto-hide off; enterFullscreen resets controlsPersistent and the timeout each time.
            if (visibility == View.GONE && !controlsPersistent) {
                controlsPersistent = true;
                fullscreenPlayerView.setControllerShowTimeoutMs(0);
            }
        });

        // Toggles according to the player's current state; the icon follows through
        // onIsPlayingChanged.
        fsPlayPause.setOnClickListener(v -> {
            if (playerAdapter.isPlaying()) {
                playerAdapter.pause();
            } else {
                playerAdapter.play();
            }
        });
        // Channel navigation, seeking, catchup restart and return to live are all delegated to the
        // player adapter.
        view.findViewById(R.id.fs_next).setOnClickListener(v -> playerAdapter.next());
        view.findViewById(R.id.fs_previous).setOnClickListener(v -> playerAdapter.previous());
        view.findViewById(R.id.fs_rewind).setOnClickListener(v -> playerAdapter.rewind());
        view.findViewById(R.id.fs_forward).setOnClickListener(v -> playerAdapter.fastForward());
        view.findViewById(R.id.fs_restart).setOnClickListener(v -> playerAdapter.startCatchupFromBeginning());
        view.findViewById(R.id.fs_live).setOnClickListener(v -> playerAdapter.playLive());
        view.findViewById(R.id.fs_subtitles).setOnClickListener(v -> showTrackSelectionDialog(TrackSelectionDialog.TrackType.SUBTITLES));
        view.findViewById(R.id.fs_audio).setOnClickListener(v -> showTrackSelectionDialog(TrackSelectionDialog.TrackType.AUDIO));
        // The flag and icon are flipped locally right away, then the new state is passed to the
        // view model; a tap with no playing channel does nothing.
        fsFavourite.setOnClickListener(v -> {
            if (playingChannel != null) {
                boolean newState = !playingChannel.isFavourite();
                playingChannel.setFavourite(newState);
                updateFavouriteIcon(newState);
                viewModel.markCurrentChannelFavourite(newState);
            }
        });
        // Opens the same details dialog as the EPG list, but only once an entry is known.
        fsEpgDetails.setOnClickListener(v -> {
           if(currentEpg != null) {
               onEpgClicked(currentEpg);
           }
        });
        fsExitFullscreen.setOnClickListener(v -> exitFullscreen());

        setupFullscreenSwipe();
    }

    /**
     * Horizontal swipes on the fullscreen player switch to the next or
     * previous channel.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupFullscreenSwipe() {
        // Returning false from onDown makes the touch listener return false for ACTION_DOWN, so
        // the player view's own touch handling still receives the gesture and taps keep toggling
        // the controller.
        fsGestureDetector = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                return false;
            }

            @Override
            public boolean onFling(@Nullable MotionEvent e1,
                                   @NonNull MotionEvent e2,
                                   float velocityX,
                                   float velocityY) {
                // Flings are ignored outside fullscreen, with nothing playing, or when the start
                // event is missing.
                if (!fullscreen || playingChannel == null
                        || e1 == null || e2 == null) {
                    return false;
                }
                float deltaX = e2.getX() - e1.getX();
                float deltaY = e2.getY() - e1.getY();
                // Example: deltaX 150, deltaY 40 and velocityX 800 pass; deltaX 100 fails the 120
                // px distance; deltaX 150 with deltaY 200 fails as mostly vertical.
                if (Math.abs(deltaX) <= Math.abs(deltaY)
                        || Math.abs(deltaX) < SWIPE_MIN_DISTANCE_PX
                        || Math.abs(velocityX) < SWIPE_MIN_VELOCITY_PX) {
                    return false;
                }
                // A swipe to the right (positive deltaX) goes to the next channel, a swipe to the
                // left to the previous one.
                if (deltaX > 0) {
                    playerAdapter.next();
                } else {
                    playerAdapter.previous();
                }
                return true;
            }
        });
        // Every touch on the fullscreen view passes through the detector, whose result decides
        // whether the touch is consumed.
        fullscreenPlayerView.setOnTouchListener((v, event) -> fsGestureDetector.onTouchEvent(event));
    }

    private void handleGenres(List<ChannelGenre> genres) {
        // The adapter receives its own ArrayList built from the emitted list.
        genreAdapter.setCategories(new ArrayList<>(genres));
    }

    /**
     * The cast relies on the genre adapter delivering ChannelGenre items. With parental control
     * on, a censored genre is only opened through the PIN dialog's callback.
     */
    private void onGenreClicked(Category category) {
        ChannelGenre genre = (ChannelGenre) category;
        if (SharedPreferencesUtils.getParentalControlEnabled(requireContext()) && genre.isCensored()) {
            PinDialogFragment pinDialogFragment = new PinDialogFragment(() -> selectGenre(genre));
            pinDialogFragment.show(getParentFragmentManager(), "PinDialogFragment");
        } else {
            selectGenre(genre);
        }
    }

    /**
     * Sets the header, focuses the genre in the view model, then switches from the genre list to
     * the channel list.
     */
    private void selectGenre(ChannelGenre genre) {
        genreNameView.setText(genre.getTitle());
        viewModel.focusGenre(genre, false);
        showChannels();
    }

    /**
     * The first tap on a channel starts it and updates selection state; a tap on the channel
     * already playing opens fullscreen.
     */
    private void onChannelClicked(Channel channel) {
        if (isSameChannel(channel, playingChannel)) {
            // Tapping the channel that is already playing opens fullscreen
            // instead of restarting playback.
            enterFullscreen();
            return;
        }
        archiveDateListRecycler.setVisibility((View.VISIBLE));
        // Scrolls the archive date list to six items before its end, for example position 8 when
        // it holds 14 dates.
        archiveDateListRecycler.scrollToPosition(archiveDateListAdapter.getItemCount() - 6);
        // playingChannel and the highlighted row are set before the view model is told, so state
        // emitted in response already matches the local selection.
        playingChannel = channel;
        channelAdapter.setSelectedChannelId(channel.getChannelId());
        viewModel.focusChannel(channel);
        viewModel.selectChannel(channel);
        playerAdapter.play(channel);
    }

    /**
     * Compares by channel id only; two channels both without an id never count as the same.
     */
    private static boolean isSameChannel(@Nullable Channel first, @Nullable Channel second) {
        return first != null && second != null
                && first.getChannelId() != null && first.getChannelId().equals(second.getChannelId());
    }

    /**
     * Does nothing if fullscreen is already open or no channel has been chosen yet.
     */
    private void enterFullscreen() {
        if (fullscreen || playingChannel == null) {
            return;
        }
        fullscreen = true;
        // Move the running player from the inline view into the fullscreen
        // surface; the player instance is kept.
        StyledPlayerView.switchTargetView(playerAdapter.getPlayer(), playerView, fullscreenPlayerView);
        // The container becomes visible after the player has moved onto its surface.
        fullscreenContainer.setVisibility(View.VISIBLE);
        updatePlayPauseIcon(playerAdapter.isPlaying());
        // Reset the auto-hide timeout that the controller visibility listener may have cleared.
        controlsPersistent = false;
        // Each entry starts with a fresh auto-hide timeout and a visible controller, then the time
        // bar is filled at once instead of waiting for the first tick.
        fullscreenPlayerView.setControllerShowTimeoutMs(CONTROLS_INITIAL_HIDE_MS);
        fullscreenPlayerView.showController();
        updateEpgTimeBar();

        // Pending ticks are removed before posting, so entering again can never run two tick
        // loops.
        uiHandler.removeCallbacks(progressTask);
        uiHandler.postDelayed(progressTask, PROGRESS_TICK_MS);

        // Added later than the callback from onViewCreated, so the dispatcher offers back presses
        // to it first while fullscreen is open.
        fullscreenBackCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitFullscreen();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), fullscreenBackCallback);
    }
    /**
     * False until the controller first hides after entering fullscreen; from then on it stays
     * visible until the user toggles it.
     */
    private boolean controlsPersistent;

    /**
     * Reverses enterFullscreen: stops the tick, removes the back callback, hides the controller,
     * moves the player back to the inline view and hides the overlay.
     */
    private void exitFullscreen() {
        if (!fullscreen) {
            return;
        }
        fullscreen = false;
        uiHandler.removeCallbacks(progressTask);
        if (fullscreenBackCallback != null) {
            fullscreenBackCallback.remove();
            fullscreenBackCallback = null;
        }
        fullscreenPlayerView.hideController();
        StyledPlayerView.switchTargetView(playerAdapter.getPlayer(), fullscreenPlayerView, playerView);
        fullscreenContainer.setVisibility(View.GONE);
    }

    /**
     * The dialog is built for the shared player and shown on the activity's fragment manager.
     */
    private void showTrackSelectionDialog(TrackSelectionDialog.TrackType trackType) {
        TrackSelectionDialog.createForPlayer(playerAdapter.getPlayer(), trackType)
                .show(requireActivity().getSupportFragmentManager(), "MobileLiveTVTrackSelection");
    }

    /**
     * The bar reflects the EPG entry, not the player position. Example: duration 3,600,000 ms, no
     * progress, start ten minutes ago gives position 600,000, shown as 10:00 of 1:00:00; a start
     * earlier than the duration is clamped to the end.
     */
    private void updateEpgTimeBar() {
        if (fsTimeBar == null || scrubbing) {
            return;
        }
        // Without a positive duration the bar and both labels are cleared.
        if (currentEpg == null || currentEpg.getDurationInMillis() == null
                || currentEpg.getDurationInMillis() <= 0) {
            fsTimeBar.setDuration(0);
            fsTimeBar.setPosition(0);
            fsTimeBar.setBufferedPosition(0);
            fsPosition.setText("");
            fsDuration.setText("");
            return;
        }
        long duration = currentEpg.getDurationInMillis();
        long position;
        // An explicit progress value takes priority over wall-clock time since the start; with
        // neither, the position is 0.
        if (currentEpg.getProgress() != null) {
            position = currentEpg.getProgress();
        } else if (currentEpg.getStartingTimestamp() != null) {
            position = System.currentTimeMillis() - currentEpg.getStartingTimestamp();
        } else {
            position = 0;
        }
        position = Math.max(0, Math.min(position, duration));
        fsTimeBar.setDuration(duration);
        fsTimeBar.setPosition(position);
        fsTimeBar.setBufferedPosition(position);
        fsPosition.setText(Util.getStringForTime(timeBuilder, timeFormatter, position));
        fsDuration.setText(Util.getStringForTime(timeBuilder, timeFormatter, duration));
    }

    private void updatePlayPauseIcon(boolean isPlaying) {
        // The null check lets this run even if called before the fullscreen views are bound.
        if (fsPlayPause != null) {
            fsPlayPause.setImageResource(isPlaying ? R.drawable.ic_mobile_pause : R.drawable.ic_mobile_play);
        }
    }

    private void updateFavouriteIcon(boolean isFavourite) {
        fsFavourite.setImageResource(isFavourite ? R.drawable.round_favorite_white_48 : R.drawable.round_favorite_border_white_48);
    }

    /**
     * Runs on each playback UI state; a state without a selected channel is ignored entirely.
     */
    private void handlePlaybackUIState(PlaybackUIState playbackUIState) {
        if (playbackUIState == null || playbackUIState.getSelectedChannel() == null) {
            return;
        }
        Channel selectedChannel = playbackUIState.getSelectedChannel();
        // Detect a channel switch so that per-channel state is only reset once
        // per switch and not on every emission of the same channel.
        boolean channelChanged = selectedChannel.getChannelId() != null
                && !selectedChannel.getChannelId().equals(lastChannelIdForHd);
        playingChannel = selectedChannel;
        channelAdapter.setSelectedChannelId(selectedChannel.getChannelId());
        fsTitle.setText(selectedChannel.getName());
        // On a switch the HD badge stays hidden until onVideoSizeChanged reports the new stream's
        // size.
        if (channelChanged) {
            lastChannelIdForHd = selectedChannel.getChannelId();
            fsHdBadge.setVisibility(View.GONE);
        }
        updateFavouriteIcon(selectedChannel.isFavourite());

        String logoPath = selectedChannel.getLogo();
        // A logo path goes through the view model to build a URL, with the default image as
        // placeholder; without a path the default image is shown.
        if (logoPath != null && !logoPath.isEmpty()) {
            String logoUrl = viewModel.buildLiveTVLogoUrl(logoPath, true);
            Glide.with(this)
                    .load(logoUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.tvportal_white_160))
                    .into(fsLogo);
        } else {
            fsLogo.setImageResource(R.drawable.tvportal_white_160);
        }

        // Only a playing state starts playback; otherwise just labels, icons and visibility are
        // refreshed.
        if (playbackUIState.isPlaying()) {
            // Catchup: media actions and go-live are hidden and the navigation is made invisible,
            // keeping its space; the chosen entry becomes currentEpg and is played.
            if (playbackUIState.getSelectedChannelEPG().isPresent()) {
                fsMediaActionsView.setVisibility(View.GONE);
                fsNavigationView.setVisibility(View.INVISIBLE);
                fsGoLive.setVisibility(View.GONE);
                ChannelEPG selectedChannelEPG = playbackUIState.getSelectedChannelEPG().get();
                currentEpg = selectedChannelEPG;
                fsDescription.setText(selectedChannelEPG.getName());
                fsSecondDescription.setText("");
                updateEpgTimeBar();
                playerAdapter.play(selectedChannelEPG);
            } else {
                // Live: go-live and navigation are shown; currentEpg is cleared only on a real
                // switch, so the short EPG of the same channel is kept.
                fsGoLive.setVisibility(View.VISIBLE);
                fsMediaActionsView.setVisibility(View.VISIBLE);
                fsNavigationView.setVisibility(View.VISIBLE);
                if (channelChanged) {
                    currentEpg = null;
                }
                playerAdapter.play(playbackUIState.getSelectedChannel());
            }
        }
        // Recomputed last, because currentEpg and playingChannel may have just changed.
        updatePlaybackActionsVisibility();
    }

    /**
     * Favourite is hidden for censored channels; seek controls and an enabled time bar need both
     * the EPG entry and the channel to allow archive.
     */
    private void updatePlaybackActionsVisibility() {
        fsFavourite.setVisibility(playingChannel != null && playingChannel.isCensored() ? View.GONE : View.VISIBLE);
        fsEpgDetails.setVisibility(currentEpg != null ? View.VISIBLE : View.GONE);
        boolean isSeekable = currentEpg != null && currentEpg.isArchiveEnabled()
                && playingChannel != null && playingChannel.isArchiveEnabled() ;
        fsPlaybackActions.setVisibility(isSeekable ? View.VISIBLE : View.GONE);
        fsTimeBar.setEnabled(isSeekable);
    }

    /**
     * The first entry of the live short EPG is treated as current and the second as next.
     */
    private void handleShortEpg(List<ChannelEPG> epgList) {
        PlaybackUIState playbackUIState = viewModel.getPlaybackUIStateLiveData().getValue();
        // When a specific EPG (catchup) is playing the UI must not be
        // overwritten with the live short EPG of the channel that is merely
        // focused in the channel list.
        if (playbackUIState != null && playbackUIState.getSelectedChannelEPG().isPresent()) {
            return;
        }
        // An empty or missing list clears the description, hides the EPG-dependent actions and
        // resets the bar.
        if (epgList == null || epgList.isEmpty()) {
            currentEpg = null;
            fsDescription.setText("");
            fsSecondDescription.setText("");
            updatePlaybackActionsVisibility();
            updateEpgTimeBar();
            return;
        }
        currentEpg = epgList.get(0);
        String desc = currentEpg.getTitle();
        fsDescription.setText(desc);
        String nextEpg = "";
        // The second line joins the next entry's start time and name with " - ".
        if (epgList.size() > 1) {
            nextEpg = String.format("%s - %s", epgList.get(1).getStartTime(), epgList.get(1).getName());
        }
        fsSecondDescription.setText(nextEpg);
        updatePlaybackActionsVisibility();
        updateEpgTimeBar();
    }

    private void handleChannelsCount(Integer count) {
        // The count is shown only on the channel list and only when positive; null or 0 hides it.
        if (count != null && count > 0 && channelsVisible) {
            channelsCountView.setText(String.valueOf(count));
            channelsCountView.setVisibility(View.VISIBLE);
        } else {
            channelsCountView.setVisibility(View.GONE);
        }
    }

    private void showChannels() {
        channelsVisible = true;
        genreList.setVisibility(View.GONE);
        channelList.setVisibility(View.VISIBLE);
    }

    /**
     * Also clears the genre header and hides the count that belonged to the channel list.
     */
    private void showGenres() {
        channelsVisible = false;
        channelList.setVisibility(View.GONE);
        genreList.setVisibility(View.VISIBLE);
        genreNameView.setText("");
        channelsCountView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes only when onStop recorded it, and clears the flag so it applies once.
        if (resumeAfterStop && playerAdapter != null) {
            resumeAfterStop = false;
            playerAdapter.play();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerAdapter != null) {
            // Remember whether playback should resume on return.
            PlaybackUIState onStopPlaybackUIState = viewModel != null ? viewModel.getPlaybackUIStateLiveData().getValue() : null;
            // Resume is wanted if the player is playing or the view model state says playing, even
            // when the player itself is not playing at that moment.
            resumeAfterStop = playerAdapter.isPlaying() ||
                    (onStopPlaybackUIState != null && onStopPlaybackUIState.isPlaying());
            playerAdapter.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending tick; both views are detached before cleanPlayer, and
        // the next onViewCreated builds a new adapter.
        uiHandler.removeCallbacksAndMessages(null);
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        if (fullscreenPlayerView != null) {
            fullscreenPlayerView.setPlayer(null);
        }
        if (playerAdapter != null) {
            playerAdapter.cleanPlayer();
        }
    }
}
