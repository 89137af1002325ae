/*
 * Backs the video-on-demand screens: it loads categories and their genres, keeps one paged VOD
 * stream per genre that follows a shared search and sort state, and exposes similar titles and
 * series episodes as paged streams driven by request LiveData. Server work runs on background
 * executors, and results reach the UI through postValue or a main-thread Handler. ServerException,
 * missing-profile, authentication and other failures are logged and passed to postMessage as a
 * Message. Focusing a category rebuilds the genre pagers, and changing search or sort rebuilds
 * them again and recounts the focused genre. Playback prepares a stream URL and poster before
 * publishing a VODPlaybackState, while progress, favourite and history changes mutate the VOD
 * object and persist through VODService.
 */
package com.zalvilin.app.vod.viewmodels;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.bumptech.glide.Glide;
import com.zalvilin.R;
import com.zalvilin.app.Message;
import com.zalvilin.app.RootViewModel;
import com.zalvilin.app.SingleLiveEvent;
import com.zalvilin.app.UIState;
import com.zalvilin.app.services.VODService;
import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.ServerError;
import com.zalvilin.app.services.stalker.models.WatchedHistory;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODCategory;
import com.zalvilin.app.services.stalker.models.vod.VODEpisode;
import com.zalvilin.app.services.stalker.models.vod.VODGenre;
import com.zalvilin.app.services.stalker.models.vod.VODResultList;
import com.zalvilin.app.services.stalker.models.vod.VODSeason;
import com.zalvilin.app.vod.SimilarVODPagingSource;
import com.zalvilin.app.vod.VODEpisodesPagingSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class VODViewModel extends RootViewModel {

    private final static String TAG = "VODViewModel";

    private final VODService vodService;
    private MutableLiveData<VODGenre> focusedVODGenreLiveData = new MutableLiveData<>();
    private MutableLiveData<List<VODGenre>> vodGenresLiveData = new MutableLiveData<>();
    private MutableLiveData<VOD> focusedVODMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<VODPlaybackState> selectedVODLiveData = new MutableLiveData<>();
    private MutableLiveData<VODSearchSortState> searchSortStateMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<List<VODCategory>> vodCategoriesLiveData = new MutableLiveData<>();
    private MutableLiveData<VODCategory> focusedVODCategoryLiveData = new MutableLiveData<>();
    /**
     * Receives the total item count for the focused genre under the current search and sort state,
     * posted from refreshTotalItems on a background thread.
     */
    private SingleLiveEvent<Integer> totalItemsLiveData = new SingleLiveEvent<>();

    /**
     * The three genre maps are keyed by genre id and kept in step: setupGenrePaging clears and
     * refills all of them together, and ensureGenrePagingState adds any missing entry to each.
     */
    private final Map<Long, VODGenre> genreMap = new HashMap<>();
    /**
     * Each request LiveData drives its genre's paged stream, and setting a new VODPagingRequest on
     * it is how a genre's list is reloaded.
     */
    private final Map<Long, MutableLiveData<VODPagingRequest>> genrePagingRequestLiveDataMap = new HashMap<>();
    /**
     * Holds the cachedIn streams handed out by getVODPagingLiveData, scoped to this view model.
     */
    private final Map<Long, LiveData<PagingData<VOD>>> genrePagingLiveDataMap = new HashMap<>();

    private LiveData<PagingData<VOD>> similarVODPagingLiveData;
    /**
     * A null VOD here yields empty paging data; focusVOD and loadSimilarVOD are the writers.
     */
    private MutableLiveData<VOD> similarVODPagingRequestLiveData = new MutableLiveData<>();

    private LiveData<PagingData<VODEpisode>> vodEpisodesPagingLiveData;
    private MutableLiveData<VODEpisodesPagingRequest> vodEpisodesPagingRequestLiveData = new MutableLiveData<>();

    /**
     * Only refreshTotalItems uses this shared executor, so count requests run one at a time in
     * submission order; other background work gets a new single-thread executor per call.
     */
    private final ExecutorService vodListLoaderExecutor = Executors.newSingleThreadExecutor();

    @Inject
    public VODViewModel(Application app, VODService vodService) {
        super(app, new UIState());
        this.vodService = vodService;
        // switchMap swaps in a new Pager whenever a VOD is set and drops the previous stream; a
        // null VOD, or one without genre1id, gives an empty PagingData instead of a query.
        this.similarVODPagingLiveData = PagingLiveData.cachedIn(Transformations.switchMap(similarVODPagingRequestLiveData, vod -> {
            if (vod != null && vod.getGenre1id() != null) {
                // Page size doubles as the prefetch distance and placeholders are off; the factory
                // lambda builds a fresh SimilarVODPagingSource for each new paging generation.
                Pager<Integer, VOD> pager = new Pager<>(new PagingConfig(SimilarVODPagingSource.PAGE_SIZE, SimilarVODPagingSource.PAGE_SIZE, false), () -> new SimilarVODPagingSource(vodService, vod));
                return PagingLiveData.getLiveData(pager);
            }
            return new MutableLiveData<>(PagingData.empty());
        }), this);

        // Same pattern for episodes: the request, its VOD and its season must all be present,
        // otherwise the list is empty.
        this.vodEpisodesPagingLiveData = PagingLiveData.cachedIn(Transformations.switchMap(vodEpisodesPagingRequestLiveData, request -> {
            if (request != null && request.getVOD() != null && request.getSeason() != null) {
                Pager<Integer, VODEpisode> pager = new Pager<>(new PagingConfig(VODEpisodesPagingSource.PAGE_SIZE, VODEpisodesPagingSource.PAGE_SIZE, false), () -> new VODEpisodesPagingSource(vodService, request));
                return PagingLiveData.getLiveData(pager);
            }
            return new MutableLiveData<>(PagingData.empty());
        }), this);
    }

    public void focusVODCategory(VODCategory category) {
        // Refocusing the category that is already focused does not reload genres, so the existing
        // pagers stay in place.
        if (category == null || category.equals(focusedVODCategoryLiveData.getValue()))
            return;

        this.focusedVODCategoryLiveData.setValue(category);
        // The focus is set before loading so the stale check in loadVODCategory compares against
        // this category.
        loadVODCategory(category);
    }

    private void loadVODCategory(VODCategory category) {
        // Each call runs on its own thread, so two quick focus changes can load concurrently; only
        // the result for the still-focused category is applied.
        Executors.newSingleThreadExecutor().submit(() -> {
            try {
                List<VODGenre> vodGenres = vodService.fetchVODGenres(category);
                Log.i(TAG, String.format("Fetched %d VOD genres.", vodGenres.size()));
                // Results go back to the main thread because setupGenrePaging and the genre list
                // use setValue, like the other methods that touch the genre maps.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Genres of a category that is no longer focused are dropped.
                    if (!category.equals(focusedVODCategoryLiveData.getValue())) {
                        return;
                    }
                    // Pagers are built before the genre list is set, so every genre an observer
                    // receives already has an entry in genrePagingLiveDataMap.
                    setupGenrePaging(vodGenres);

                    this.vodGenresLiveData.setValue(vodGenres);
                });
            } catch (ServerException ex) {
                ServerError error = ex.getServerError();
                Log.e(TAG, String.format("Could not fetch VOD genres for category %s! Reason: %s", category.getAlias(),
                                error.getDisplayMessageDetails().orElse(null)), ex);
                // ServerError supplies both the message resource and optional details; the other
                // branches fall back to the generic error string.
                postMessage(new Message(error.getDisplayMessageResourceId(), error.getDisplayMessageDetails().orElse(null)));
            } catch (NoActiveProfileException | UserNotAuthenticatedException ex) {
                Log.e(TAG, String.format("Could not fetch VOD genres for category %s!", category.getAlias()), ex);
                postMessage(new Message(R.string.error_msg));
            } catch (Exception ex) {
                Log.e(TAG, String.format("Unexpected error while fetching VOD genres for category %s!", category.getAlias()), ex);
                postMessage(new Message(R.string.error_msg));
            }
        });
    }

    public void focusVODGenre(final VODGenre genre, final boolean preload) {
        if (genre == null) {
            return;
        }

        // Preloading and focusing share this step, so a preloaded genre already has a pager when
        // it is later focused.
        ensureGenrePagingState(genre);
        if (!preload) {
            focusedVODGenreLiveData.setValue(genre);
            // Only a real focus publishes the genre and recounts its items.
            refreshTotalItems(genre);
        }
    }

    public void preloadVODGenre(final VODGenre genre) {
        ensureGenrePagingState(genre);
    }

    public LiveData<PagingData<VOD>> getVODPagingLiveData(final Long genreId) {
        // Returns null for a genre id without a pager; one is created by category loading,
        // focusVODGenre or preloadVODGenre.
        return genrePagingLiveDataMap.get(genreId);
    }

    public LiveData<VODCategory> getFocusedCategoryLiveData() {
        return focusedVODCategoryLiveData;
    }

    public LiveData<List<VODGenre>> getVODGenresLiveData() {
        return vodGenresLiveData;
    }

    public LiveData<VOD> getFocusedVODLiveData() {
        return focusedVODMutableLiveData;
    }

    private void setupGenrePaging(final List<VODGenre> genres) {
        // Clearing first drops entries for genres that are not in the new list.
        genreMap.clear();
        genrePagingRequestLiveDataMap.clear();
        genrePagingLiveDataMap.clear();

        for (VODGenre genre : genres) {
            genreMap.put(genre.getGenreId(), genre);
            // Each request is seeded with the current search and sort state, so a rebuilt pager
            // starts with the active filters; a duplicate genre id overwrites the earlier entry in
            // all three maps.
            MutableLiveData<VODPagingRequest> requestLiveData = new MutableLiveData<>(buildPagingRequest(genre));
            genrePagingRequestLiveDataMap.put(genre.getGenreId(), requestLiveData);
            genrePagingLiveDataMap.put(genre.getGenreId(), PagingLiveData.cachedIn(vodService.getVODPaging(requestLiveData), this));
        }
    }

    private void refreshGenrePagers() {
        // Copies the genres before setupGenrePaging clears genreMap; the copy follows HashMap
        // iteration order, not the order the server returned.
        List<VODGenre> genres = genreMap.values().stream().collect(Collectors.toList());
        setupGenrePaging(genres);
        // postValue delivers the list on a later main-thread turn, after the maps have been
        // rebuilt.
        this.vodGenresLiveData.postValue(genres);

        // Each new request LiveData is set again with a freshly built request; setValue needs the
        // main thread, as do the callers setSearchCriteria and setSortBy.
        for (Map.Entry<Long, MutableLiveData<VODPagingRequest>> entry : genrePagingRequestLiveDataMap.entrySet()) {
            VODGenre genre = genreMap.get(entry.getKey());
            if (genre != null) {
                entry.getValue().setValue(buildPagingRequest(genre));
            }
        }

        // The focused genre object is the one stored at focus time, and its count is refetched
        // with the new search and sort state.
        if (focusedVODGenreLiveData.getValue() != null) {
            refreshTotalItems(focusedVODGenreLiveData.getValue());
        }
    }

    private void ensureGenrePagingState(final VODGenre genre) {
        if (genre == null) {
            return;
        }

        genreMap.put(genre.getGenreId(), genre);
        // A request LiveData made here starts with no value, so on first use the comparison below
        // fails and the request is set.
        MutableLiveData<VODPagingRequest> requestLiveData = genrePagingRequestLiveDataMap.get(genre.getGenreId());
        if (requestLiveData == null) {
            requestLiveData = new MutableLiveData<>();
            genrePagingRequestLiveDataMap.put(genre.getGenreId(), requestLiveData);
            genrePagingLiveDataMap.put(genre.getGenreId(), PagingLiveData.cachedIn(vodService.getVODPaging(requestLiveData), this));
        }

        VODPagingRequest request = buildPagingRequest(genre);
        // Skipping a request equal to the current one, by VODPagingRequest.equals, keeps a merely
        // refocused genre from restarting its pager.
        if (!Objects.equals(request, requestLiveData.getValue())) {
            requestLiveData.setValue(request);
        }
    }

    private VODPagingRequest buildPagingRequest(final VODGenre genre) {
        // Without a search/sort state, both criteria and sort go into the request as null.
        VODSearchSortState state = searchSortStateMutableLiveData.getValue();
        return new VODPagingRequest(
                genre,
                state != null ? state.searchCriteria : null,
                state != null ? state.sortBy : null
        );
    }

    private void refreshTotalItems(final VODGenre genre) {
        // Only page 1 is fetched, for its total count; the search/sort state is read on the worker
        // when the task starts, so it reflects the last value set before then.
        vodListLoaderExecutor.submit(() -> {
            try {
                VODSearchSortState state = searchSortStateMutableLiveData.getValue();
                String searchCriteria = state != null ? state.searchCriteria : null;
                VOD.SortBy sortBy = state != null ? state.sortBy : null;
                VODResultList result = vodService.fetchVOD(genre.getCategoryId(), genre.getGenreId(), searchCriteria, sortBy, 1);
                totalItemsLiveData.postValue(result.getTotalItems());
            } catch (Exception e) {
                Log.e(TAG, String.format("Could not refresh VOD count for genre %s", genre.getGenreId()), e);
            }
        });
    }

    public void focusVOD(VOD vod) {
        // Objects.equals treats two nulls as equal too, so focusing null twice does nothing.
        if (Objects.equals(focusedVODMutableLiveData.getValue(), vod)) {
            return;
        }

        focusedVODMutableLiveData.setValue(vod);
        // Clearing both requests empties the similar and episode lists of the previous VOD; the
        // new VOD's lists stay empty until loadSimilarVOD and loadVODSeries are called.
        similarVODPagingRequestLiveData.setValue(null);
        vodEpisodesPagingRequestLiveData.setValue(null);
    }

    public void markAsFavourite(VOD vod, boolean isFav) {
        Executors.newSingleThreadExecutor().submit(() -> {
            try {
                vodService.markVODAsFavourite(vod, isFav);
                // The local object changes only after the service call returns without throwing,
                // and it is then posted as the focused VOD whether or not it was focused before.
                vod.setFavourite(isFav);
                focusedVODMutableLiveData.postValue(vod);
            } catch (Exception ex) {
                Log.e(TAG, String.format("Unexpected error while marking VOD %s as favourite!", vod.getTitle()), ex);
            }
        });
    }

    public LiveData<PagingData<VOD>> getSimilarVODPagingLiveData() {
        return similarVODPagingLiveData;
    }

    public LiveData<PagingData<VODEpisode>> getVodEpisodesPagingLiveData() {
        return this.vodEpisodesPagingLiveData;
    }

    public void loadSimilarVOD(VOD vod) {
        // Without genre1id no similar-titles query is built, so the request is cleared and the
        // list becomes empty.
        if (vod == null || vod.getGenre1id() == null) {
            similarVODPagingRequestLiveData.setValue(null);
            return;
        }
        similarVODPagingRequestLiveData.setValue(vod);
    }

    private void loadVODPosterImage(VODPlaybackState state, String vodPosterImageURL) {
        try {
            // submit().get() blocks until Glide finishes, so this may only run off the main
            // thread, as it does inside play; on failure vodPosterImage is left unset.
            state.vodPosterImage = Glide.with(getApplication().getApplicationContext())
                    .asDrawable()
                    .load(vodPosterImageURL)
                    .submit()
                    .get();
        }
        catch (ExecutionException | InterruptedException ex) {
            Log.e(TAG, String.format("Poster from URL %s could not be loaded!", vodPosterImageURL), ex);
        } catch (Exception e) {
            Log.e(TAG, String.format("Unexpected error while loading poster from URL %s!", vodPosterImageURL), e);
        }
    }

    public void play(VOD vod) {
        play(vod, null);
    }

    public void play(VOD vod, Long watchFrom) {
        play(vod, null, watchFrom);
    }

    public void play(VOD vod, final VODEpisode episode, final Long watchFrom) {
        if (vod == null) {
            // A null VOD clears the selection synchronously on the calling thread, with no
            // background work.
            selectedVODLiveData.setValue(null);
            return;
        }

        Executors.newSingleThreadExecutor().submit(() -> {
            try {
                String streamUrl;
                // Without an episode the stream URL is prepared for the VOD itself; with one, for
                // that episode of the series.
                if (episode == null) {
                    streamUrl = vodService.prepareStreamUri(vod);
                    Log.i(TAG, String.format("Created stream url for VOD: %s - %s", vod.getTitle(), streamUrl));
                } else {
                    streamUrl = vodService.prepareStreamUri(vod, episode);
                    Log.i(TAG, String.format("Created stream url for VOD: %s / %s - %s", vod.getTitle(), episode.getName(), streamUrl));
                }
                // The URL and episode are written onto the VOD itself, and getWatchedHistory later
                // reads the episode from it when progress is saved.
                vod.setPlaybackURL(streamUrl);
                vod.setEpisode(episode);

                VODPlaybackState playbackState = new VODPlaybackState();
                playbackState.vod = vod;
                playbackState.progress = watchFrom;
                // The poster load blocks before posting, so observers receive the state either
                // with its poster or, after a failure, without one.
                loadVODPosterImage(playbackState, vod.getScreenshotURL());
                // The focused VOD is changed in place without a new post, so its observers see the
                // new progress only on their next read or emission.
                if (focusedVODMutableLiveData.getValue() != null) {
                    focusedVODMutableLiveData.getValue().setProgress(watchFrom);
                    focusedVODMutableLiveData.getValue().setLastWatchedDateTimestamp(System.currentTimeMillis());
                }
                selectedVODLiveData.postValue(playbackState);
            } catch (ServerException ex) {
                ServerError error = ex.getServerError();
                Log.e(TAG, String.format("Could prepare stream url for VOD %s / episode %s! Reason: %s", vod.getTitle(), episode != null ? episode.getId() : "N/A",
                        error.getDisplayMessageDetails().orElse(null)), ex);
                postMessage(new Message(error.getDisplayMessageResourceId(), error.getDisplayMessageDetails().orElse(null)));
            } catch (NoActiveProfileException | UserNotAuthenticatedException ex) {
                Log.e(TAG, String.format("Could prepare stream url for VOD %s / episode %s!", vod.getTitle(), episode != null ? episode.getId() : "N/A"), ex);
                postMessage(new Message(R.string.error_msg));
            } catch (Exception e) {
                Log.e(TAG, String.format("Unexpected error while preparing stream url for VOD %s / episode %s!", vod.getTitle(), episode != null ? episode.getId() : "N/A"), e);
                postMessage(new Message(R.string.error_msg));
            }
        });
    }

    public void loadVODSeries(VOD vod, VODSeason season) {
        // Only a series with a chosen season gets an episode request; anything else clears the
        // list.
        if (vod == null || !vod.isSeries() || season == null) {
            vodEpisodesPagingRequestLiveData.setValue(null);
            return;
        }

        this.vodEpisodesPagingRequestLiveData.setValue(new VODEpisodesPagingRequest(vod, season));
    }

    public void loadVODSeasons(VOD vod) {
        if (vod == null || !vod.isSeries()) {
            return;
        }

        Executors.newSingleThreadExecutor().submit(() -> {
            // Example: pages 1 and 2 return 10 and 4 seasons and page 3 is empty, giving 14
            // seasons after three requests.
            int page = 1;
            List<VODSeason> seasons = new ArrayList<>();
            // Fetch pages until the server returns an empty one
            while (true) {
                try {
                    List<VODSeason> batch = vodService.fetchVODSeasons(vod, page);
                    // Adding before the empty check does no harm because the final, empty batch
                    // adds nothing.
                    seasons.addAll(batch);
                    if (batch.isEmpty()) {
                        break;
                    }
                    page++;
                } catch (ServerException ex) {
                    ServerError error = ex.getServerError();
                    Log.e(TAG, String.format("Could not fetch seasons for VOD %s / page %d! Reason: %s", vod.getTitle(), page,
                                    error.getDisplayMessageDetails().orElse(null)), ex);
                    postMessage(new Message(error.getDisplayMessageResourceId(), error.getDisplayMessageDetails().orElse(null)));
                    // Any failure abandons the whole load, so seasons from earlier pages are
                    // discarded and the VOD keeps its previous seasons.
                    return;
                } catch (NoActiveProfileException | UserNotAuthenticatedException ex) {
                    Log.e(TAG, String.format("Could not fetch seasons for VOD %s / page %d!", vod.getTitle(), page), ex);
                    postMessage(new Message(R.string.error_msg));
                    return;
                } catch (Exception e) {
                    Log.e(TAG, String.format("Unexpected error while fetching seasons for VOD %s / page %d!", vod.getTitle(), page), e);
                    postMessage(new Message(R.string.error_msg));
                    return;
                }
            }
            vod.setSeasons(seasons);
            // The VOD is posted as focused even if focus moved elsewhere while pages were loading.
            focusedVODMutableLiveData.postValue(vod);
        });
    }

    public MutableLiveData<VODPlaybackState> getSelectedVODLiveData() {
        return selectedVODLiveData;
    }

    public void updateVODProgress(VOD vod, long progress) {
        // Progress and timestamp change on the caller's thread right away; only persistence is
        // deferred.
        vod.setProgress(progress);
        vod.setLastWatchedDateTimestamp(System.currentTimeMillis());
        Executors.newSingleThreadExecutor().submit(() -> {
            try {
                VOD dbVod = vodService.getFromDB(vod.getVodId());
                // A VOD not yet stored is inserted before its history entry is written.
                if (dbVod == null) {
                    vodService.insert(vod);
                }
                Log.d(TAG, String.format("Updating VOD with ID %d, progress: %d", vod.getVodId(), progress));
                // orElse evaluates its argument eagerly, so getWatchedHistory and its service
                // lookup run on every update, even when getLastWatched has an entry.
                WatchedHistory entity = vod.getLastWatched().orElse(getWatchedHistory(vod));
                entity.setProgress(progress);
                entity.setLastWatchedTimestamp(System.currentTimeMillis());
                vod.updateWatchedHistory(entity);
                vodService.insertOrUpdate(entity);
            } catch (Exception e) {
                Log.e(TAG, String.format("Unexpected error while updating VOD progress for VOD %d!", vod.getVodId()), e);
            }
        });
    }

    private WatchedHistory getWatchedHistory(VOD vod) {
        WatchedHistory history;
        // Movies key history by VOD id and profile; series episodes add season id and series
        // number, so each episode keeps its own progress.
        if (vod.isSeries()) {
            if (!vod.getEpisode().isPresent()) {
                // A series with no episode set is logged and falls back to the movie-style key.
                Log.e(TAG, String.format("Could update progress for vod with id %d. Marked as series but episode is not present!", vod.getVodId()));
                history = vodService.getOrCreateWatchedHistory(vod.getVodId(), vod.getProfileId());
            } else {
                history = vodService.getOrCreateWatchedHistory(vod.getVodId(),
                        vod.getEpisode().get().getSeasonId(),
                        vod.getEpisode().get().getSeriesNumber(),
                        vod.getProfileId());
            }
        } else {
            history = vodService.getOrCreateWatchedHistory(vod.getVodId(), vod.getProfileId());
        }
        return history;
    }

    public void fetchVODCategories() {
        Executors.newSingleThreadExecutor().submit(() -> {
            try {
                List<VODCategory> categories = vodService.fetchVODCategories();
                Log.i(TAG, String.format("Fetched %d VOD categories!", categories.size()));
                vodCategoriesLiveData.postValue(categories);
            } catch (ServerException ex) {
                ServerError error = ex.getServerError();
                Log.e(TAG, String.format("Could not fetch VOD categories! Reason: %s",
                                error.getDisplayMessageDetails().orElse(null)), ex);
                postMessage(new Message(error.getDisplayMessageResourceId(), error.getDisplayMessageDetails().orElse(null)));
            } catch (NoActiveProfileException | UserNotAuthenticatedException ex) {
                Log.e(TAG, "Could not fetch VOD categories!", ex);
                // Profile, authentication and unexpected failures all show the categories error
                // string rather than the generic one.
                postMessage(new Message(R.string.categories_loading_err));
            } catch (Exception e) {
                Log.e(TAG, "Unexpected error while fetching VOD categories!", e);
                postMessage(new Message(R.string.categories_loading_err));
            }
        });
    }

    public LiveData<List<VODCategory>> getVODCategoriesLiveData() {
        return vodCategoriesLiveData;
    }

    public void removeFromHistory(VOD vod) {
        Executors.newSingleThreadExecutor().submit(() -> {
            try {
                vod.setProgress(null);
                vod.setLastWatchedDateTimestamp(null);
                // Favourites keep their stored VOD record; only non-favourites are deleted, while
                // the history is deleted for both.
                if (!vod.isFavourite()) {
                    vodService.delete(vod);
                }
                vodService.deleteWatchedHistory(vod.getVodId(), vod.getProfileId());
                vod.clearWatchedHistory();
                focusedVODMutableLiveData.postValue(vod);
            } catch (Exception ex) {
                Log.e(TAG, String.format("Unexpected error while removing VOD %s from history!", vod.getTitle()), ex);
            }
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Set on the old LiveData before it is replaced, so observers still attached to it receive
        // an empty genre list.
        vodGenresLiveData.setValue(Collections.emptyList());
        // Observers of the replaced instances see no further values; totalItemsLiveData,
        // focusedVODCategoryLiveData and the two paging streams are not replaced.
        this.focusedVODGenreLiveData = new MutableLiveData<>();
        this.focusedVODMutableLiveData = new MutableLiveData<>();
        this.selectedVODLiveData = new MutableLiveData<>();
        this.searchSortStateMutableLiveData = new MutableLiveData<>();
        this.vodGenresLiveData = new MutableLiveData<>();
        this.vodCategoriesLiveData = new MutableLiveData<>();
        this.similarVODPagingRequestLiveData = new MutableLiveData<>();
        this.vodEpisodesPagingRequestLiveData = new MutableLiveData<>();
        this.genreMap.clear();
        this.genrePagingRequestLiveDataMap.clear();
        this.genrePagingLiveDataMap.clear();
    }

    public void setSearchCriteria(String criteria) {
        VODSearchSortState vodSearchSortState = getVODSearchSortState().orElseGet(VODSearchSortState::new);
        // A null criteria drops the whole search/sort state, sort order included, and rebuilds
        // pagers only if a state existed.
        if (criteria == null) {
            if (searchSortStateMutableLiveData.getValue() != null) {
                searchSortStateMutableLiveData.setValue(null);
                refreshGenrePagers();
            }
            return;
        }

        // The existing state object is changed in place and set again, and pagers are rebuilt only
        // when the text actually changed.
        if (vodSearchSortState.searchCriteria == null || !vodSearchSortState.searchCriteria.equals(criteria)) {
            vodSearchSortState.searchCriteria = criteria;
            searchSortStateMutableLiveData.setValue(vodSearchSortState);
            refreshGenrePagers();
        }
    }

    public void setSortBy(int sortBy) {
        VODSearchSortState vodSearchSortState = getVODSearchSortState().orElseGet(VODSearchSortState::new);
        // Example: an index of -1, or one equal to or above the number of SortBy constants, falls
        // back to ADDED; a valid index picks the constant at that position.
        if (sortBy >= 0 && sortBy < VOD.SortBy.values().length) {
            vodSearchSortState.sortBy = VOD.SortBy.values()[sortBy];
        } else {
            vodSearchSortState.sortBy = VOD.SortBy.ADDED;
        }

        searchSortStateMutableLiveData.setValue(vodSearchSortState);
        // Unlike setSearchCriteria, this rebuilds the pagers even when the sort order is
        // unchanged.
        refreshGenrePagers();
    }

    public SingleLiveEvent<Integer> getTotalVodCountLiveData() {
        return totalItemsLiveData;
    }

    private Optional<VODSearchSortState> getVODSearchSortState() {
        return Optional.ofNullable(searchSortStateMutableLiveData.getValue());
    }
}
