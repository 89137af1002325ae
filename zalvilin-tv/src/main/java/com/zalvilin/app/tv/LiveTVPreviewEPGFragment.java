/*
 * Shows a browse-page panel for one live TV genre: a paged channel list, a short program guide for
 * the focused channel, a detail panel for the focused program, an archive date list and a small
 * video preview, all driven by the activity-scoped LiveTVViewModel. The observers registered in
 * onResume route each LiveData value to a handler, and those handlers feed the paging adapters and
 * drive one LiveTVPlayerAdapter. When the UI state turns fullscreen, that same player adapter and
 * glue are handed to a LiveTVPlaybackFragment pushed on the back stack, and onBackStackChanged
 * later reattaches the preview surface. onStop releases a playing preview and onResume rebuilds
 * it, while a main-thread handler refreshes the guide on a fixed interval between onStart and
 * onStop.
 */
package com.zalvilin.app.tv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LoadState;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.zalvilin.R;
import com.zalvilin.app.DataLoadingState;
import com.zalvilin.app.Message;
import com.zalvilin.app.UIState;
import com.zalvilin.app.dialog.TrackSelectionDialog;
import com.zalvilin.app.media.AbstractPlayerGlue;
import com.zalvilin.app.media.LiveTVMediaPlayerGlue;
import com.zalvilin.app.media.LiveTVPlayerAdapter;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.Constants;
import com.zalvilin.app.services.stalker.ServerError;
import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.tv.channellist.EPGListState;
import com.zalvilin.app.tv.channellist.LiveTVGenreFocusedState;
import com.zalvilin.app.tv.channellist.LiveTVViewModel;
import com.zalvilin.app.tv.channellist.PlaybackUIState;
import com.zalvilin.app.utils.Utils;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Provides a MainFragmentAdapter so a BrowseSupportFragment can host it as its main fragment, and
 * listens to back stack changes to take the player back from the fullscreen fragment.
 */
@AndroidEntryPoint
public class LiveTVPreviewEPGFragment extends Hilt_LiveTVPreviewEPGFragment implements
        BrowseSupportFragment.MainFragmentAdapterProvider, FragmentManager.OnBackStackChangedListener {

    /**
     * Also used as the fragment tag when the track selection dialog is shown.
     */
    private static final String TAG = "LiveTVPreviewEPGFragment";
    /**
     * Built once and bound to this fragment; getMainFragmentAdapter returns this instance.
     */
    private final BrowseSupportFragment.MainFragmentAdapter<LiveTVPreviewEPGFragment> mainFragmentAdapter = new BrowseSupportFragment.MainFragmentAdapter<>(
            this);
    private LiveTVViewModel viewModel;
    private VerticalGridView shortEpgListView;
    private TextView genreNameView;
    private VerticalGridView channelListView;
    private VerticalGridView archiveDateList;
    private LinearLayout detailedEPGRoot;
    private TextView detailedEPGTitleView;
    private TextView detailedEPGStartTimeView;
    private TextView detailedEPGEndTimeView;
    private TextView detailedEPGDurationView;
    private TextView detailedEPGDescriptionView;
    private ProgressBar detailedEPGProgressBar;
    private ProgressBar dataLoadingProgressBar;
    private SurfaceView liveTVPlaybackPreview;
    private SubtitleView previewSubtitleView;
    private EPGPagingAdapter epgPagingAdapter;
    private ArchiveDateListAdapter archiveDateListAdapter;
    private ChannelsPagingAdapter liveTVChannelHeaderPagingAdapter;
    /**
     * Current playback glue, registered as a player listener: an EPGPlayerGlue while an archived
     * program plays, a LiveTVMediaPlayerGlue for live channels. It is swapped in
     * handlePlaybackUIState and passed to the fullscreen fragment.
     */
    private AbstractPlayerGlue<?> mediaPlayerGlue;
    /**
     * Created by setupPlayer and shared with LiveTVPlaybackFragment, so the preview and fullscreen
     * playback use the same player.
     */
    private LiveTVPlayerAdapter playerAdapter;
    /**
     * Bound to the main looper so updateEPG can touch views from the posted task.
     */
    private final Handler epgUpdatingHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself after each run, so one post from onStart keeps the guide refreshing until
     * onStop clears the handler.
     */
    private final Runnable epgUpdatingTask = new Runnable() {
        @Override
        public void run() {
            updateEPG();
            // Drops every pending post on this handler before reposting, so only one scheduled run
            // is left.
            epgUpdatingHandler.removeCallbacksAndMessages(null);
            epgUpdatingHandler.postDelayed(epgUpdatingTask, LiveTVPlaybackFragment.EPG_UPDATE_INTERVAL);
        }
    };

    private TextView channelsCountView;
    private Toast currentToast;
    /**
     * Set once by setupPlayer so the player adapter is built only once per fragment instance;
     * nothing in this class clears it.
     */
    private boolean isPlayerInitialized;
    /**
     * True after stopPlayer released the player while playing. onResume uses it to rebuild
     * playback, and onDestroy uses it to skip a second release.
     */
    private boolean playerReleasedInBackground;
    /**
     * Armed by handleEPGListState when a past day's guide is requested; cleared by
     * scrollToBeforeCurrentEPG once it finds a target item.
     */
    private boolean pendingScrollToBeforeCurrent;
    /**
     * Compared by reference in handleFocusedGenre so the same state object delivered again does
     * not reset the lists and player sources.
     */
    private LiveTVGenreFocusedState lastFocusedGenreState;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; setObservers removes earlier observers first, so handlers are
        // never registered twice.
        setObservers();
        resumePreviewPlaybackIfNeeded();
    }

    private void resumePreviewPlaybackIfNeeded() {
        // Restores only what stopPlayer released, and not while fullscreen is active, because the
        // fullscreen fragment then owns the player's output.
        if (playerReleasedInBackground && playerAdapter != null && !isFullscreenActive()) {
            playerReleasedInBackground = false;
            Log.i(TAG, "Restoring preview playback after returning from background");
            // The player is rebuilt first, then the surface and subtitle view are attached before
            // restorePlayback, so the restored stream renders into the preview.
            playerAdapter.initPlayer();
            playerAdapter.getPlayer().setVideoSurfaceView(liveTVPlaybackPreview);
            playerAdapter.setSubtitleView(previewSubtitleView);
            playerAdapter.restorePlayback();
        }
    }

    private boolean isFullscreenActive() {
        return viewModel.getUiState().isFullscreen();
    }

    private void setObservers() {
        // Re-observing makes LiveData deliver its current value again, which is why
        // handleFocusedGenre ignores a state it has already handled.
        viewModel.getFocusedGenreStateLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getFocusedEPGLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getEpgStateLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getUIStateLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getPlaybackUIStateLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getLiveTVDataLoadingEvent().removeObservers(getViewLifecycleOwner());
        viewModel.getChannelsPagingLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getChangedFavouriteLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getEpgPagingLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getChannelsCountLiveData().removeObservers(getViewLifecycleOwner());

        viewModel.getFocusedGenreStateLiveData().observe(getViewLifecycleOwner(), this::handleFocusedGenre);
        viewModel.getFocusedEPGLiveData().observe(getViewLifecycleOwner(), this::populateDetailedEPGData);
        viewModel.getEpgStateLiveData().observe(getViewLifecycleOwner(), this::handleEPGListState);
        viewModel.getUIStateLiveData().observe(getViewLifecycleOwner(), this::handleUIState);
        viewModel.getPlaybackUIStateLiveData().observe(getViewLifecycleOwner(), this::handlePlaybackUIState);
        viewModel.getLiveTVDataLoadingEvent().observe(getViewLifecycleOwner(), this::handleLoadingData);
        viewModel.getChannelsPagingLiveData().observe(getViewLifecycleOwner(), this::handleChannelsListPage);
        viewModel.getChangedFavouriteLiveData().observe(getViewLifecycleOwner(), this::handleChangedFavouriteChannel);
        viewModel.getEpgPagingLiveData().observe(getViewLifecycleOwner(), this::handleEPGListPage);
        viewModel.getChannelsCountLiveData().observe(getViewLifecycleOwner(), this::handleChannelsCount);
    }

    private void handleChannelsCount(Integer channelsCount) {
        // A null or zero count hides the counter instead of showing "0".
        if (Objects.nonNull(channelsCount) && channelsCount > 0) {
            channelsCountView.setVisibility(View.VISIBLE);
            channelsCountView.setText(String.valueOf(channelsCount));
        } else {
            channelsCountView.setVisibility(View.GONE);
        }
    }

    private void handleChangedFavouriteChannel(Channel channel) {
        // Reacts only when the changed channel is in the loaded list; contains and indexOf rely on
        // Channel's equals.
        if (Objects.nonNull(channel) && liveTVChannelHeaderPagingAdapter.snapshot().contains(channel)) {
            // A channel that became a favourite stays in place and is only rebound, so its row can
            // redraw its mark.
            if (channel.isFavourite()) {
                liveTVChannelHeaderPagingAdapter.notifyItemChanged(
                        liveTVChannelHeaderPagingAdapter.snapshot().indexOf(channel));
            } else if (Objects.nonNull(viewModel.getFocusedGenreStateLiveData().getValue()) &&
                    Constants.FAVOURITES_GENRE_ID.equals(viewModel.getFocusedGenreStateLiveData().getValue().getGenreID())) {
                // When a channel is unfavourited while the favourites genre is shown, it drops out
                // of the list. For example, [A, B, C] with B unfavourited is resubmitted as static
                // paging data [A, C].
                List<Channel> favourites = new ArrayList<>(liveTVChannelHeaderPagingAdapter.snapshot());
                favourites.remove(channel);
                liveTVChannelHeaderPagingAdapter.submitData(getLifecycle(), PagingData.from(favourites));
            }
        }
    }

    private void handleChannelsListPage(PagingData<Channel> channels) {
        // Each new channel page returns the archive list to its last entry, the same position
        // handleEPGListState uses when no date is requested.
        archiveDateList.scrollToPosition(archiveDateListAdapter.getItemCount() - 1);
        // Submission is tied to the fragment lifecycle, not the view lifecycle.
        liveTVChannelHeaderPagingAdapter.submitData(getLifecycle(), channels);
    }

    private void handleEPGListPage(PagingData<ChannelEPG> epg) {
        epgPagingAdapter.submitData(getLifecycle(), epg);
    }

    private void handleLoadingData(DataLoadingState dataLoadingState) {
        // Loading hides the counter behind the spinner; any other state swaps them back. The
        // channel adapter's load-state listener in onCreate drives the same two views.
        if (DataLoadingState.LOADING.equals(dataLoadingState)) {
            channelsCountView.setVisibility(View.GONE);
            dataLoadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            dataLoadingProgressBar.setVisibility(View.GONE);
            channelsCountView.setVisibility(View.VISIBLE);
        }
    }

    private void handleFocusedGenre(LiveTVGenreFocusedState liveTVGenreFocusedState) {
        // The same object delivered again, for example after observers are re-registered in
        // onResume, is ignored.
        if (liveTVGenreFocusedState == lastFocusedGenreState) {
            return;
        }
        lastFocusedGenreState = liveTVGenreFocusedState;
        // A new genre starts with the channel list at the top and the archive list on its last
        // date.
        channelListView.scrollToPosition(0);
        archiveDateList.scrollToPosition(archiveDateListAdapter.getItemCount() - 1);
        // Player sources are emptied here and rebuilt by updateMediasources when the new channels
        // are inserted into the adapter.
        playerAdapter.clearDatasources();
        if (Objects.nonNull(liveTVGenreFocusedState) && Objects.nonNull(liveTVGenreFocusedState.getGenre())) {
            genreNameView.setText(liveTVGenreFocusedState.getGenre().getTitle());
        }
        // Clears the detail panel and hides the guide until data for the new genre arrives.
        populateDetailedEPGData(null);
        handleChangedEPGList(Collections.emptyList());
    }

    private void handleChangedEPGList(List<ChannelEPG> newEPGList) {
        // An empty guide hides the detail panel and makes the guide list unfocusable, so D-pad
        // focus cannot land on an empty list.
        if (newEPGList.isEmpty()) {
            detailedEPGRoot.setVisibility(View.INVISIBLE);
            shortEpgListView.setFocusable(false);
        } else {
            detailedEPGRoot.setVisibility(View.VISIBLE);
            shortEpgListView.setFocusable(true);
            // For a past day the list is left where scrollToBeforeCurrentEPG places it; otherwise
            // it starts at the first program.
            if (!viewModel.getEpgStateLiveData().getValue().isPassedToday()) {
                shortEpgListView.scrollToPosition(0);
            }
        }
    }

    private void handleUIState(UIState uiState) {
        // Pushes the playback fragment only if the container does not already hold one, so
        // repeated fullscreen states do not stack duplicates.
        if (uiState.isFullscreen() && !(requireActivity().getSupportFragmentManager()
                .findFragmentById(R.id.live_tv_playback_root) instanceof LiveTVPlaybackFragment)) {
            showPlaybackFragment(mediaPlayerGlue);
        }
    }

    private void showPlaybackFragment(AbstractPlayerGlue<?> mediaPlayerGlue) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        // Removing before adding keeps this fragment registered as a listener exactly once,
        // however many times fullscreen is entered.
        fragmentManager.removeOnBackStackChangedListener(this);
        fragmentManager.addOnBackStackChangedListener(this);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Handing over the existing adapter and glue lets playback continue without rebuilding the
        // player.
        Fragment fragment = new LiveTVPlaybackFragment(playerAdapter, mediaPlayerGlue);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.replace(R.id.live_tv_playback_root, fragment);
        // Putting it on the back stack lets Back pop it, which reaches onBackStackChanged.
        ft.addToBackStack(null);
        ft.commit();
    }

    private void handleEPGListState(EPGListState epgListState) {
        // A requested date means an archive day; only a day before today arms the pending scroll.
        // Without a date, the archive selection is cleared and the list returns to its last entry.
        if (epgListState.getRequestedDate().isPresent()) {
            if (epgListState.isPassedToday()) {
                pendingScrollToBeforeCurrent = true;
            }
        } else {
            archiveDateListAdapter.resetSelection();
            archiveDateList.scrollToPosition(archiveDateListAdapter.getItemCount() - 1);
        }
    }

    private void populateDetailedEPGData(ChannelEPG focusedChannelEPG) {
        if (focusedChannelEPG != null) {
            detailedEPGRoot.setVisibility(View.VISIBLE);
            detailedEPGTitleView.setText(focusedChannelEPG.getName());
            detailedEPGStartTimeView.setText(Utils.convertTimestampToDateString(focusedChannelEPG.getStartingTimestamp()));
            detailedEPGEndTimeView.setText(Utils.convertTimestampToDateString(focusedChannelEPG.getFinishTimestamp()));
            // Start timestamps are read as epoch milliseconds. The bar shows elapsed time as a
            // percentage of the program length: started 15 minutes ago with a 3600-second duration
            // gives 900 / 3600 = 0.25, or 25.
            Duration passedTime = Duration.between(Instant.ofEpochMilli(focusedChannelEPG.getStartingTimestamp()),
                    Instant.now());
            double passedTimePercentage = (double) passedTime.getSeconds() /
                    focusedChannelEPG.getDurationInSeconds();
            // Values outside 0–100, for programs not yet started or already over, are clamped by
            // the ProgressBar to its range set in onCreateView.
            detailedEPGProgressBar.setProgress((int) (passedTimePercentage * 100));
            // Minutes are truncated; for example, 5430 seconds shows as 90.
            detailedEPGDurationView.setText(getResources().getString(R.string.mins,
                    Duration.ofSeconds(focusedChannelEPG.getDurationInSeconds()).toMinutes()));
            detailedEPGDescriptionView.setText(focusedChannelEPG.getDescription());
        } else {
            // A null program blanks every field so no text from the previous channel or genre
            // stays visible.
            detailedEPGRoot.setVisibility(View.INVISIBLE);
            detailedEPGTitleView.setText("");
            detailedEPGStartTimeView.setText("");
            detailedEPGEndTimeView.setText("");
            detailedEPGProgressBar.setProgress(0);
            detailedEPGDurationView.setText("");
            detailedEPGDescriptionView.setText("");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment and the playback fragment read and write the
        // same view model.
        viewModel = new ViewModelProvider(getActivity()).get(LiveTVViewModel.class);

        epgPagingAdapter = new EPGPagingAdapter(viewModel, false);
        epgPagingAdapter.setViewModel(viewModel);

        // Guide pages can arrive before the current program is loaded, so each insertion retries
        // the pending scroll until a target is found.
        epgPagingAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                if (pendingScrollToBeforeCurrent) {
                    scrollToBeforeCurrentEPG();
                }
            }
        });

        // After each refresh finishes, the guide list is shown only if it holds items. The null
        // return satisfies the listener's function type.
        epgPagingAdapter.addLoadStateListener(combinedLoadStates -> {
            LoadState loadState = combinedLoadStates.getRefresh();

            if (loadState instanceof LoadState.NotLoading) {
                updateShortEpgListViewVisibility();
            }
            return null;
        });

        archiveDateListAdapter = new ArchiveDateListAdapter();
        archiveDateListAdapter.setViewModel(viewModel);

        // The adapter receives a function that turns a channel's logo value into a URL through the
        // view model.
        liveTVChannelHeaderPagingAdapter = new ChannelsPagingAdapter(viewModel, this::buildChannelLogoURL);
        liveTVChannelHeaderPagingAdapter.setViewModel(viewModel);
        // Any insertion or removal in the channel list resyncs the player's sources, so the player
        // follows the list's channels and order.
        liveTVChannelHeaderPagingAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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
        // The spinner and channel counter follow the refresh state. Refresh and append errors are
        // each reported, and showMessage cancels any earlier toast, so the later message is the
        // one left on screen.
        liveTVChannelHeaderPagingAdapter.addLoadStateListener(combinedLoadStates -> {
            LoadState loadStateRefresh = combinedLoadStates.getRefresh();
            if (loadStateRefresh instanceof LoadState.Loading) {
                dataLoadingProgressBar.setVisibility(View.VISIBLE);
                channelsCountView.setVisibility(View.GONE);
            } else {
                dataLoadingProgressBar.setVisibility(View.GONE);
                channelsCountView.setVisibility(View.VISIBLE);
            }
            if (combinedLoadStates.hasError()) {
                handleLoadingError(loadStateRefresh);
                handleLoadingError(combinedLoadStates.getAppend());
            }
            return null;
        });
    }

    private void handleLoadingError(LoadState loadState) {
        // Non-error states are ignored. A ServerException supplies its own message resource and
        // optional details; any other failure gets the generic channel-loading message.
        if (loadState instanceof LoadState.Error) {
            LoadState.Error error = (LoadState.Error) loadState;
            Throwable throwable = error.getError();
            Message message = new Message(R.string.channels_loading_err);
            if (throwable instanceof ServerException) {
                ServerError serverError = ((ServerException) throwable).getServerError();
                message = new Message(
                        serverError.getDisplayMessageResourceId(),
                        serverError.getDisplayMessageDetails().orElse(null));
            }
            showMessage(message);
        }
    }

    protected void showMessage(Message message) {
        if (Objects.nonNull(message)) {
            // The previous toast is cancelled so messages replace each other instead of queuing.
            if (currentToast != null) {
                currentToast.cancel();
            }
            // Literal text wins over a resource id when a message carries both.
            if (message.text != null) {
                currentToast = Toast.makeText(getContext(), message.text, Toast.LENGTH_LONG);
            } else if (message.resId != null) {
                currentToast = Toast.makeText(getContext(), message.resId, Toast.LENGTH_LONG);
            }
            if (currentToast != null) {
                currentToast.show();
            }
        }
    }

    private void updateMediasources() {
        // Only loaded items are copied; an empty snapshot leaves the player sources unchanged.
        List<Channel> channels = new ArrayList<>(liveTVChannelHeaderPagingAdapter.snapshot().getItems());
        if (channels.isEmpty()) {
            return;
        }
        // Channels no longer in the list are removed first, then every listed channel is added at
        // its list index. For example, sources [A, B, X] with list [A, B, C] lose X, and then A, B
        // and C are added at 0, 1 and 2.
        List<Channel> currentDatasources = playerAdapter.getDataSources();
        currentDatasources.removeAll(channels);
        currentDatasources.forEach(playerAdapter::removeDatasource);
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            playerAdapter.addDatasource(i, channel);
        }
    }

    private void updateShortEpgListViewVisibility() {
        // Called from the refresh load-state listener, so visibility tracks the item count after
        // each load.
        shortEpgListView.setVisibility(epgPagingAdapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_channel_preview_epg, container, false);
        // Reset on every new view so the first genre state after recreation is handled, even if it
        // is the same object as before.
        lastFocusedGenreState = null;
        genreNameView = root.findViewById(R.id.genre_name_view);
        liveTVPlaybackPreview = root.findViewById(R.id.live_tv_playback_preview);
        // Keeps the screen on while the preview surface is showing.
        liveTVPlaybackPreview.getHolder().setKeepScreenOn(true);
        previewSubtitleView = root.findViewById(R.id.leanback_subtitles);
        shortEpgListView = root.findViewById(R.id.epg_list);
        shortEpgListView.setAdapter(epgPagingAdapter);
        detailedEPGRoot = root.findViewById(R.id.detailed_epg_root);
        detailedEPGRoot.setVisibility(View.INVISIBLE);
        archiveDateList = root.findViewById(R.id.archive_date_list);
        archiveDateList.setAdapter(archiveDateListAdapter);
        detailedEPGTitleView = root.findViewById(R.id.detailed_epg_title);
        detailedEPGStartTimeView = root.findViewById(R.id.detailed_epg_start_time);
        detailedEPGEndTimeView = root.findViewById(R.id.detailed_epg_end_time);
        detailedEPGDurationView = root.findViewById(R.id.detailed_epg_duration);
        detailedEPGDescriptionView = root.findViewById(R.id.detailed_epg_description);
        detailedEPGDescriptionView.setMovementMethod(new ScrollingMovementMethod());
        detailedEPGProgressBar = root.findViewById(R.id.detailed_epg_progress_bar);
        // The 0–100 range matches the percentage computed in populateDetailedEPGData.
        detailedEPGProgressBar.setMin(0);
        detailedEPGProgressBar.setMax(100);
        dataLoadingProgressBar = root.findViewById(R.id.data_loading_indicator);
        channelsCountView = root.findViewById(R.id.channels_count_view);
        channelListView = root.findViewById(R.id.live_tv_channel_list);
        channelListView.setAdapter(liveTVChannelHeaderPagingAdapter);

        // Must run after the preview surface and subtitle view are found, because setupPlayer
        // attaches the player to them.
        setupPlayer();

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls the shared view model's onCleared directly when this fragment is destroyed.
        viewModel.onCleared();
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
        }
        // Skipped when stopPlayer has already released the player.
        if (playerAdapter != null && !playerReleasedInBackground) {
            playerAdapter.release();
        }
    }

    @Override
    public BrowseSupportFragment.MainFragmentAdapter<LiveTVPreviewEPGFragment> getMainFragmentAdapter() {
        return mainFragmentAdapter;
    }

    private void handlePlaybackUIState(PlaybackUIState uiState) {
        // Keeps the selected channel in view, using its position in the loaded list.
        channelListView.scrollToPosition(
                liveTVChannelHeaderPagingAdapter.snapshot().indexOf(uiState.getSelectedChannel()));
        // Highlights the playing channel in the list; null clears the highlight when nothing plays
        // or no channel is selected.
        liveTVChannelHeaderPagingAdapter.setPlayingChannelId(
                uiState.isPlaying() && Objects.nonNull(uiState.getSelectedChannel()) ? uiState.getSelectedChannel().getChannelId() : null);
        // Guarded by isPlayerInitialized, so this only guarantees the adapter exists before it is
        // used below.
        setupPlayer();
        // Playback starts only while this fragment is visible.
        if (isVisible()) {
            if (uiState.isPlaying()) {
                if (uiState.getSelectedChannelEPG().isPresent()) {
                    // An archived program needs an EPGPlayerGlue. The glue is replaced only when
                    // there is none or a live glue is active, and the old one is unregistered
                    // before the new one is added.
                    if (mediaPlayerGlue == null || mediaPlayerGlue instanceof LiveTVMediaPlayerGlue) {
                        playerAdapter.removeListener(mediaPlayerGlue);
                        mediaPlayerGlue = new EPGPlayerGlue(requireActivity(),
                                playerAdapter, this::showTrackSelectionDialog);
                        playerAdapter.addListener(mediaPlayerGlue);
                    }
                    // Track metadata is set before play so the glue describes the program being
                    // started.
                    mediaPlayerGlue.setTrackMetaData(uiState.getSelectedChannelEPG().get());
                    playerAdapter.play(uiState.getSelectedChannelEPG().get());
                } else {
                    // The mirror case: a live channel needs a LiveTVMediaPlayerGlue, replacing an
                    // archive glue if one is active.
                    if (mediaPlayerGlue == null || mediaPlayerGlue instanceof EPGPlayerGlue) {
                        playerAdapter.removeListener(mediaPlayerGlue);
                        mediaPlayerGlue = new LiveTVMediaPlayerGlue(requireActivity(),
                                playerAdapter, viewModel, this::showTrackSelectionDialog);
                        playerAdapter.addListener(mediaPlayerGlue);
                    }
                    playerAdapter.play(uiState.getSelectedChannel());
                }
            }
        }
    }

    private void setupPlayer() {
        // Later calls, such as the one on every playback state, return here without touching the
        // existing player.
        if (isPlayerInitialized) {
            return;
        }
        isPlayerInitialized = true;
        Log.i(TAG, "Initializing player...");
        playerAdapter = new LiveTVPlayerAdapter(requireActivity(), viewModel);
        // The player starts out rendering into the preview surface; the fullscreen fragment takes
        // over its output later.
        playerAdapter.getPlayer().setVideoSurfaceView(liveTVPlaybackPreview);
        playerAdapter.setSubtitleView(previewSubtitleView);
    }

    @Override
    public void onBackStackChanged() {
        if (getActivity() != null) {
            FragmentManager fm = requireActivity().getSupportFragmentManager();
            // When the back stack holds exactly two entries and this view is visible, the preview
            // takes the player back: the fullscreen flag is cleared, the surface and subtitles are
            // reattached, and the glue is detached from its host.
            if (fm.getBackStackEntryCount() == 2) {
                if (getView().getVisibility() == View.VISIBLE) {
                    viewModel.getUiState().setFullscreen(false);
                    playerAdapter.getPlayer().setVideoSurfaceView(liveTVPlaybackPreview);
                    playerAdapter.setSubtitleView(previewSubtitleView);
                    mediaPlayerGlue.setHost(null);
                }
            }
        }
    }

    private void stopPlayer() {
        // Releases only when fullscreen is not active, since the fullscreen fragment is still
        // using the player then, and only when something is playing or loading, which is what
        // onResume restores.
        if (playerAdapter != null && !isFullscreenActive()
                && (playerAdapter.getPlayer().isPlaying()
                        || playerAdapter.getPlayer().isLoading())) {
            // Reset comes before release, and the flag set afterwards tells onResume to rebuild
            // and onDestroy not to release again.
            playerAdapter.reset();
            playerAdapter.release();
            playerReleasedInBackground = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first refresh runs one interval after start, not immediately.
        epgUpdatingHandler.postDelayed(epgUpdatingTask, LiveTVPlaybackFragment.EPG_UPDATE_INTERVAL);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlayer();
        // Stops refreshes while the fragment is not visible; onStart posts them again.
        epgUpdatingHandler.removeCallbacksAndMessages(null);
    }

    private void updateEPG() {
        // The detail panel is redrawn from the current focused program even when its LiveData did
        // not change, so the progress bar advances over time.
        viewModel.updateChannelEpg();
        populateDetailedEPGData(viewModel.getFocusedEPGLiveData().getValue());
        Log.d(TAG, "Updating channel epg...");
    }

    private void showTrackSelectionDialog(TrackSelectionDialog.TrackType trackType) {
        TrackSelectionDialog trackSelectionDialog = TrackSelectionDialog
                .createForPlayer(playerAdapter.getPlayer(), trackType);
        trackSelectionDialog.show(requireActivity().getSupportFragmentManager(), TAG);
    }

    private String buildChannelLogoURL(String channelLogo) {
        return viewModel.buildLiveTVLogoUrl(channelLogo, false);
    }

    /**
     * Finds the program airing now, or else the first one that has not started, and targets the
     * entry just before it. For example, at 10:30 with programs at 9:00, 10:00 and 11:00, the
     * 10:00 one is current, so index 0 is targeted; a current first program also gives 0.
     */
    private void scrollToBeforeCurrentEPG() {
        List<ChannelEPG> snapshot = epgPagingAdapter.snapshot();
        int targetPosition = -1;

        for (int i = 0; i < snapshot.size(); i++) {
            ChannelEPG epg = snapshot.get(i);
            // Null entries are placeholders for items not loaded yet and are skipped.
            if (epg == null) {
                continue;
            }

            if (Utils.isEPGCurrent(epg)) {
                targetPosition = Math.max(0, i - 1);
                break;
            }

            if (epg.getStartingTimestamp() > System.currentTimeMillis()) {
                targetPosition = Math.max(0, i - 1);
                break;
            }
        }

        // The flag is cleared only once a target is found. If all loaded programs are past, the
        // list jumps to the end and the next inserted page retries.
        if (targetPosition >= 0) {
            pendingScrollToBeforeCurrent = false;
            int pos = targetPosition;
            shortEpgListView.scrollToPosition(pos);
            // Focus the item once the list has laid out after scrolling
            shortEpgListView.post(() -> {
                // If the item is not laid out yet, its view holder is null and focus is left where
                // it was.
                RecyclerView.ViewHolder vh =
                        shortEpgListView.findViewHolderForAdapterPosition(pos);
                if (vh != null) {
                    vh.itemView.requestFocus();
                }
            });
        } else if (!snapshot.isEmpty()) {
            shortEpgListView.scrollToPosition(snapshot.size() - 1);
        }
    }
}
