/*
 * Backs the live TV screen: it tracks the focused genre, the focused channel's EPG list and the
 * playing channel or archive programme, and publishes each as LiveData for the UI. Genre focus and
 * EPG list state feed two cached paging streams built from LiveTVService, so focusGenre,
 * focusChannel, loadTodayFullEPG and updateEPGState decide what is paged. Network work runs on a
 * new single-thread executor per call and reports back with postValue, while main-thread methods
 * use setValue. Errors are logged, and genre errors are also turned into user messages.
 */
package com.zalvilin.app.tv.channellist;

import android.app.Application;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.zalvilin.R;
import com.zalvilin.app.DataLoadingState;
import com.zalvilin.app.Message;
import com.zalvilin.app.RootViewModel;
import com.zalvilin.app.SingleLiveEvent;
import com.zalvilin.app.UIState;
import com.zalvilin.app.services.LiveTVService;
import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.ServerError;
import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.services.stalker.models.ChannelGenre;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class LiveTVViewModel extends RootViewModel {
    private static final String TAG = "LiveTVViewModel";

    private MutableLiveData<List<ChannelGenre>> genresLiveData = new MutableLiveData<>();
    private MutableLiveData<ChannelEPG> focusedEPGLiveData = new MutableLiveData<>();
    private MutableLiveData<LiveTVGenreFocusedState> focusedGenreStateLiveData = new MutableLiveData<>();
    private MutableLiveData<EPGListState> epgStateLiveData = new MutableLiveData<>();
    private MutableLiveData<PlaybackUIState> playbackUIStateLiveData = new MutableLiveData<>();
    private SingleLiveEvent<DataLoadingState> liveTVDataLoadingEvent = new SingleLiveEvent<>();
    private MutableLiveData<Channel> changedFavouriteLiveData = new SingleLiveEvent<>();
    private final LiveTVService liveTVService;
    /**
     * Single mutable instance, republished on epgStateLiveData after every change and replaced as
     * a whole by updateEPGState.
     */
    private EPGListState epgListState;
    /**
     * Single mutable playback state reused across selections and republished after each change,
     * either from the main thread or from background tasks.
     */
    private PlaybackUIState playbackUIState;
    private MutableLiveData<List<ChannelEPG>> currentEPGForFocusedChannel;
    private MutableLiveData<Integer> channelsCountLiveData;
    /**
     * Counter for short EPG requests: each request takes the next value, and only the request
     * holding the latest value may publish its list.
     */
    private final AtomicInteger shortEPGRequestId = new AtomicInteger();

    private LiveData<PagingData<Channel>> channelsPagingLiveData;
    private LiveData<PagingData<ChannelEPG>> epgPagingLiveData;

    @Inject
    public LiveTVViewModel(Application application,
                           LiveTVService liveTVService) {
        super(application, new UIState());
        this.liveTVService = liveTVService;
        this.epgListState = new EPGListState();
        this.playbackUIState = new PlaybackUIState();
        this.currentEPGForFocusedChannel = new MutableLiveData<>();
        this.channelsCountLiveData = new MutableLiveData<>();
        // Both paging streams are built from the LiveData objects held at construction and cached
        // in this view model's scope. The channel pages follow genre focus, and the EPG pages
        // follow EPG list state.
        this.channelsPagingLiveData = PagingLiveData.cachedIn(liveTVService.getChannels(focusedGenreStateLiveData), this);
        this.epgPagingLiveData = PagingLiveData.cachedIn(liveTVService.getPagingEPG(epgStateLiveData), this);
    }

    public void fetchGenres() {
        // A new single-thread executor per call keeps the service call off the caller's thread.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(() -> {
            try {
                List<ChannelGenre> genres = liveTVService.fetchGenres();
                Log.i(TAG, String.format("Fetched %d genres", genres.size()));
                // Skips publishing when the list equals the current one (List.equals compares
                // elements in order), so observers see no duplicate update.
                if (!genres.equals(genresLiveData.getValue())) {
                    genresLiveData.postValue(genres);
                }
            } catch (ServerException serverException) {
                // Server errors carry their own message resource and optional details, which are
                // passed to the user. Other failures get the generic categories error.
                ServerError error = serverException.getServerError();
                Log.e(TAG, String.format("Could not fetch genres! Reason: %s", error.getDisplayMessageDetails().orElse(null)), serverException);
                this.postMessage(new Message(error.getDisplayMessageResourceId(), error.getDisplayMessageDetails().orElse(null)));
            } catch (NoActiveProfileException | UserNotAuthenticatedException exception) {
                Log.e(TAG, "Could not fetch genres!", exception);
                this.postMessage(new Message(R.string.categories_loading_err));
            } catch (Exception exception) {
                Log.e(TAG, "Unexpected error while fetching genres!", exception);
                this.postMessage(new Message(R.string.categories_loading_err));
            }
        });
    }

    public LiveData<PagingData<Channel>> getChannelsPagingLiveData() {
        return channelsPagingLiveData;
    }

    public LiveData<PagingData<ChannelEPG>> getEpgPagingLiveData() {
        return epgPagingLiveData;
    }

    public void focusGenre(ChannelGenre genre, boolean silent) {
        LiveTVGenreFocusedState nextState = new LiveTVGenreFocusedState(genre, silent);
        // Focusing an equal state does nothing: it triggers no new paging and no count request. A
        // change to only the silent flag still counts as new.
        if (!Objects.equals(nextState, focusedGenreStateLiveData.getValue())) {
            focusedGenreStateLiveData.setValue(nextState);
            ExecutorService service = Executors.newSingleThreadExecutor();
            service.submit(() -> {
                try {
                    // The count arrives asynchronously and is posted whichever genre is focused by
                    // then. Failures are only logged and leave the previous count in place.
                    channelsCountLiveData.postValue(liveTVService.getChannelsCount(genre.getGenreId()));
                } catch (Exception exception) {
                    Log.e(TAG, "Unexpected error while fetching channels count!", exception);
                }
            });
        }
    }

    public void focusChannel(Channel channel) {
        // Focusing the channel that is already focused is ignored, which keeps any requested date
        // and passed-today flag it has.
        if (epgListState.getFocusedChannel().isPresent() && epgListState.getFocusedChannel().get().equals(channel)) {
            return;
        }
        epgListState.setFocusedChannel(channel);
        // A new channel starts from the default EPG view: setFocusedChannel has already cleared
        // the date, and this line clears the flag, before the same instance is republished.
        epgListState.setPassedToday(false);
        epgStateLiveData.setValue(epgListState);
    }

    public void selectChannel(Channel channel) {
        playbackUIState.setPlaying(true);
        // Selecting the channel already playing live (no archive programme selected) goes
        // fullscreen instead of reselecting it. Example: with channel A live, selecting A goes
        // fullscreen. With an archive programme of A playing, selecting A reselects it, and the
        // programme is cleared below.
        if (Objects.equals(playbackUIState.getSelectedChannel(), channel) && !playbackUIState.getSelectedChannelEPG().isPresent()) {
            uiState.setFullscreen(true);
        } else {
            playbackUIState.selectChannel(channel);
        }
        // The short EPG refresh is started in the background for the passed channel. The selected
        // programme is then cleared, so this path never keeps an archive programme, and both
        // states are published.
        internalUpdateCurrentEPGListState(channel);
        playbackUIState.selectEPG(null);
        playbackUIStateLiveData.setValue(playbackUIState);
        uiStateLiveData.setValue(uiState);
    }

    private void internalUpdateCurrentEPGListState(Channel channel) {
        // The id is taken before submitting, so later calls get larger ids. Example: selecting A
        // takes 1 and B takes 2. If A's reply lands after B's call, 1 != 2 and A's list is
        // dropped, though A's current programme is still updated.
        final int requestId = shortEPGRequestId.incrementAndGet();
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(() -> {
            try {
                List<ChannelEPG> epgs = liveTVService.getShortEPG(channel.getChannelId());
                Log.i(TAG, String.format("Fetched %d EPGs for channel: %s", epgs.size(), channel.getChannelId()));
                if (!epgs.isEmpty()) {
                    ChannelEPG firstEPG = epgs.get(0);
                    // Progress defaults to the current time in milliseconds minus the first
                    // entry's starting timestamp, for example 61000 - 1000 = 60000.
                    long progress = System.currentTimeMillis() - firstEPG.getStartingTimestamp();
                    // If the channel already holds this same programme as current, its stored
                    // progress is kept instead of the computed one.
                    if (channel.getCurrentProgram().isPresent() && channel.getCurrentProgram().get().equals(firstEPG)) {
                        progress = channel.getCurrentProgram().get().getProgress();
                    }
                    firstEPG.setProgress(progress);
                    // The first entry becomes the current programme of the passed Channel object,
                    // which is changed in place.
                    channel.setCurrentProgram(firstEPG);
                }
                if (requestId == shortEPGRequestId.get()) {
                    currentEPGForFocusedChannel.postValue(epgs);
                }
            } catch (NoActiveProfileException exception) {
                Log.e(TAG, String.format("Error occurred while fetching short EPG for channel %s. No active profile!", channel.getName()), exception);
            } catch (UserNotAuthenticatedException exception) {
                Log.e(TAG, String.format("Error occurred while fetching short EPG for channel %s. Profile not authenticated!", channel.getName()), exception);
            } catch (ServerException exception) {
                Log.e(TAG, String.format("Error occurred while fetching short EPG for channel %s! Reason: %s", channel.getName(), exception.getServerError().getDisplayMessageDetails().orElse(null)), exception);
            } catch (Exception unexpected) {
                Log.e(TAG, String.format("Unexpected error while fetching short EPG for channel %s!", channel.getName()), unexpected);
            }
        });
    }

    public void updateChannelEpg() {
        // Refreshes only while a channel plays live. With an archive programme selected, or with
        // no channel selected, it does nothing.
        if (!playbackUIState.getSelectedChannelEPG().isPresent()
                && Objects.nonNull(playbackUIState.getSelectedChannel())) {
            internalUpdateCurrentEPGListState(playbackUIState.getSelectedChannel());
        }
    }

    public void loadTodayFullEPG() {
        // Runs at most once per focused channel: setting the date blocks later calls until
        // focusChannel or updateEPGState brings a state without one.
        if (epgListState != null && !epgListState.getRequestedDate().isPresent()) {
            Log.i(TAG, "Loading earlier EPGs for today");
            epgListState.setPassedToday(true);
            // The date is the current moment, and passedToday marks that today's earlier
            // programmes are wanted.
            epgListState.setRequestedDate(LocalDateTime.now());
            this.epgStateLiveData.setValue(epgListState);
        }
    }


    /**
     * Keeps the caller's object itself, so later focusChannel and loadTodayFullEPG calls change
     * that same instance.
     */
    public void updateEPGState(EPGListState epgListState) {
        this.epgListState = epgListState;
        this.epgStateLiveData.setValue(this.epgListState);
    }

    public LiveData<List<ChannelEPG>> getCurrentEPGForFocusedChannel() {
        return currentEPGForFocusedChannel;
    }

    public LiveData<List<ChannelGenre>> getGenresLiveData() {
        return genresLiveData;
    }

    public LiveData<ChannelEPG> getFocusedEPGLiveData() {
        return focusedEPGLiveData;
    }

    public void selectEPG(ChannelEPG epg) {
        // Only records the focused programme for observers; it does not change playback.
        focusedEPGLiveData.setValue(epg);
    }

    public void playArchiveEPG(ChannelEPG channelEPG) {
        // Playing the programme that is already selected steps playback forward: if it plays, go
        // fullscreen; if paused, resume. Either way playbackUIState is republished without
        // fetching a new stream url.
        if (playbackUIState.getSelectedChannelEPG().isPresent() &&
                playbackUIState.getSelectedChannelEPG().get().equals(channelEPG)) {
            if (playbackUIState.isPlaying()) {
                uiState.setFullscreen(true);
                uiStateLiveData.setValue(uiState);
            } else {
                playbackUIState.setPlaying(true);
            }
            playbackUIStateLiveData.setValue(playbackUIState);
        } else {
            // A different programme needs a stream url from the service first, so the rest of this
            // path runs on a background thread and is published with postValue.
            ExecutorService service = Executors.newSingleThreadExecutor();
            service.submit(() -> {
                try {
                    String sourceUri = liveTVService.prepareStreamUriEPG(channelEPG);
                    Log.i(TAG, String.format("Created stream url for EPG: %s / %s - %s", channelEPG.getName(), channelEPG.getEpgId(), sourceUri));

                    // Trims any text before the first http, as sanitizeStreamUrl does for live
                    // streams.
                    channelEPG.setStreamURL(sanitizeStreamUrl(sourceUri));
                    playbackUIState.selectEPG(channelEPG);
                    // The programme is paired with the channel focused in the EPG list, not the
                    // one previously playing, or with null if none is focused.
                    playbackUIState.selectChannel(epgListState.getFocusedChannel().orElse(null));
                    playbackUIState.setPlaying(true);
                    playbackUIStateLiveData.postValue(playbackUIState);
                    // An empty list clears the short EPG list that observers hold for the live
                    // channel.
                    currentEPGForFocusedChannel.postValue(Collections.emptyList());
                } catch (NoActiveProfileException exception) {
                    Log.e(TAG, String.format("Error occurred while creating stream url for EPG with name %s. No active profile!", channelEPG.getName()), exception);
                } catch (UserNotAuthenticatedException exception) {
                    Log.e(TAG, String.format("Error occurred while creating stream url for EPG with name %s. Profile not authenticated!", channelEPG.getName()), exception);
                } catch (ServerException exception) {
                    Log.e(TAG, String.format("Error occurred while creating stream url for EPG with name %s. Reason: %s", channelEPG.getName(), exception.getServerError().getDisplayMessageDetails().orElse(null)), exception);
                } catch (Exception unexpected) {
                    Log.e(TAG, String.format("Unexpected error while creating stream url for EPG with name %s!", channelEPG.getName()), unexpected);
                }
            });
        }
    }

    public LiveData<EPGListState> getEpgStateLiveData() {
        return epgStateLiveData;
    }

    public LiveData<PlaybackUIState> getPlaybackUIStateLiveData() {
        return playbackUIStateLiveData;
    }

    public LiveData<Channel> getChangedFavouriteLiveData() {
        return changedFavouriteLiveData;
    }

    public void markCurrentChannelFavourite(boolean isFavourite) {
        // Acts on the channel selected for playback rather than on any focused channel.
        markChannelFavourite(this.playbackUIState.getSelectedChannel(), isFavourite);
    }

    public void markChannelFavourite(Channel channel, boolean isFavourite) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(() -> {
            try {
                liveTVService.markChannelFavourite(channel, isFavourite);
                Log.i(TAG, String.format("Channel %s %s as favourite!", channel.getName(), isFavourite ? "added" : "removed"));
                // Observers learn which channel changed only after the service call succeeds.
                // Failures are logged without a user message.
                changedFavouriteLiveData.postValue(channel);
            } catch (ServerException exception) {
                ServerError error = exception.getServerError();
                Log.e(TAG, String.format("Could not add channel as favourite! Reason: %s", error.getDisplayMessageDetails().orElse(null)), exception);
            } catch (UserNotAuthenticatedException exception) {
                Log.e(TAG, "Could not mark channel as favourite!", exception);
            } catch (Exception exception) {
                Log.e(TAG, "Unexpected error while marking channel as favourite!", exception);
            }
        });
    }

    public String buildLiveTVLogoUrl(String logoName, boolean isHighRes) {
        return liveTVService.getLiveTVLogoUrl(logoName, isHighRes);
    }

    /**
     * Runs on the calling thread and blocks on the service. On any failure it logs and returns the
     * source uri unchanged, without sanitizing it.
     */
    public String prepareStreamUri(String sourceUri) {
        try {
            final String streamUri = liveTVService.prepareStreamUri(sourceUri);
            final String preparedStreamUri = sanitizeStreamUrl(streamUri);
            Log.i(TAG, String.format("Created stream url from uri: %s - %s", sourceUri, preparedStreamUri));
            return preparedStreamUri;
        } catch (NoActiveProfileException exception) {
            Log.e(TAG, String.format("Error occurred while creating stream url for uri %s. No active profile!", sourceUri), exception);
        } catch (UserNotAuthenticatedException exception) {
            Log.e(TAG, String.format("Error occurred while creating stream url for uri %s. Profile not authenticated!", sourceUri), exception);
        } catch (ServerException exception) {
            Log.e(TAG, String.format("Error occurred while creating stream url for uri %s. Reason: %s", sourceUri, exception.getServerError().getDisplayMessageDetails().orElse(null)), exception);
        } catch (Exception unexpected) {
            Log.e(TAG, String.format("Unexpected error while creating stream url for uri %s!", sourceUri), unexpected);
        }
        return sourceUri;
    }

    /**
     * Drops any prefix before the first occurrence of http when the value does not already start
     * with it. Example: "abc http-x" becomes "http-x"; a value with no http at all is returned as
     * is.
     */
    private static String sanitizeStreamUrl(String sourceUri) {
        String preparedStreamUri = sourceUri;
        if (!preparedStreamUri.startsWith("http") && preparedStreamUri.contains("http")) {
            preparedStreamUri = preparedStreamUri.substring(preparedStreamUri.indexOf("http"));
        }
        return preparedStreamUri;
    }

    /**
     * Unlike playArchiveEPG, this returns the service's url without sanitizing it. On failure it
     * logs and returns an empty string.
     */
    public String prepareStreamUriEPG(ChannelEPG channelEPG) {
        try {
            final String sourceUri = liveTVService.prepareStreamUriEPG(channelEPG);
            Log.i(TAG, String.format("Created stream url for EPG: %s / %s - %s", channelEPG.getName(), channelEPG.getEpgId(), sourceUri));
            return sourceUri;
        } catch (NoActiveProfileException exception) {
            Log.e(TAG, String.format("Error occurred while creating stream url for EPG with name %s. No active profile!", channelEPG.getName()), exception);
        } catch (UserNotAuthenticatedException exception) {
            Log.e(TAG, String.format("Error occurred while creating stream url for EPG with name %s. Profile not authenticated!", channelEPG.getName()), exception);
        } catch (ServerException exception) {
            Log.e(TAG, String.format("Error occurred while creating stream url for EPG with name %s. Reason: %s", channelEPG.getName(), exception.getServerError().getDisplayMessageDetails().orElse(null)), exception);
        } catch (Exception unexpected) {
            Log.e(TAG, String.format("Unexpected error while creating stream url for EPG with name %s!", channelEPG.getName()), unexpected);
        }
        return "";
    }

    public LiveData<LiveTVGenreFocusedState> getFocusedGenreStateLiveData() {
        return focusedGenreStateLiveData;
    }

    public SingleLiveEvent<DataLoadingState> getLiveTVDataLoadingEvent() {
        return liveTVDataLoadingEvent;
    }

    public LiveData<Integer> getChannelsCountLiveData() {
        return channelsCountLiveData;
    }

    /**
     * After the base cleanup, every LiveData, state object and paging stream is replaced with a
     * new one. The paging streams are rebuilt on the new genre and EPG LiveData, and the request
     * counter keeps its value.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        this.uiState = new UIState();
        this.uiStateLiveData = new MutableLiveData<>();
        this.epgStateLiveData = new MutableLiveData<>();
        this.focusedEPGLiveData = new MutableLiveData<>();
        this.focusedGenreStateLiveData = new MutableLiveData<>();
        this.playbackUIStateLiveData = new MutableLiveData<>();
        this.epgListState = new EPGListState();
        this.playbackUIState = new PlaybackUIState();
        this.currentEPGForFocusedChannel = new MutableLiveData<>();
        this.liveTVDataLoadingEvent = new SingleLiveEvent<>();
        this.channelsPagingLiveData = PagingLiveData.cachedIn(liveTVService.getChannels(focusedGenreStateLiveData), this);
        this.epgPagingLiveData = PagingLiveData.cachedIn(liveTVService.getPagingEPG(epgStateLiveData), this);
        genresLiveData = new MutableLiveData<>();
        changedFavouriteLiveData = new SingleLiveEvent<>();
        channelsCountLiveData = new MutableLiveData<>();
    }
}
