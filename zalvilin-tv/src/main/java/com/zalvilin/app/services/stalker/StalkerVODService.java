/*
 * Serves video-on-demand data for the active profile by combining remote Stalker API calls, a
 * local DAO store and two in-memory caches. Categories get a synthetic favourites category with id
 * -2 placed first. Genres for that category are a single favourites genre, while other categories
 * get an "all" genre placed first and are cached per category for two minutes. getVODPaging builds
 * pagers whose VODPagingSource is handed this service. fetchVOD serves favourites from the DAO and
 * other pages from the shared VODCache or the API, then enriches each item with image URL,
 * favourite flag and watch history from the DB. Stream URLs come from fetching a file id,
 * formatting the media path, asking the API for a link and trimming text before "http".
 */
package com.zalvilin.app.services.stalker;

import android.content.Context;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.zalvilin.R;
import com.zalvilin.app.db.dao.VODDao;
import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.VODService;
import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.models.WatchedHistory;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODCategory;
import com.zalvilin.app.services.stalker.models.vod.VODEpisode;
import com.zalvilin.app.services.stalker.models.vod.VODGenre;
import com.zalvilin.app.services.stalker.models.vod.VODResultList;
import com.zalvilin.app.services.stalker.models.vod.VODSeason;
import com.zalvilin.app.utils.VODCache;
import com.zalvilin.app.vod.VODPagingSource;
import com.zalvilin.app.vod.viewmodels.VODPagingRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;


public class StalkerVODService implements VODService {

    private static final String TAG = "StalkerVODService";
    /**
     * An entry counts as stale only once more than 120000 ms have passed since it was created, so
     * an entry exactly 120000 ms old is still served.
     */
    private static final long GENRES_CACHE_TTL_MILLIS = TimeUnit.MINUTES.toMillis(2);

    /**
     * Pairs a snapshot of one category's genres with its creation time so freshness can be checked
     * on read.
     */
    private static class CachedGenresEntry {
        private final List<VODGenre> genres;
        private final long createdAtMillis;

        private CachedGenresEntry(List<VODGenre> genres) {
            // Copying means later changes to the list handed back by fetchVODGenres cannot alter
            // the cached snapshot.
            this.genres = new ArrayList<>(genres);
            this.createdAtMillis = System.currentTimeMillis();
        }

        private boolean isExpired() {
            return System.currentTimeMillis() - createdAtMillis > GENRES_CACHE_TTL_MILLIS;
        }
    }

    private final VODDao vodDao;
    private final ProfileService profileService;
    private final StalkerApi stalkerApi;
    private final VODCache vodCache;
    private final Context context;
    /**
     * Keyed by category id only. ConcurrentHashMap allows get and put without locking, so two
     * simultaneous misses for one category both fetch, and the later put wins.
     */
    private final Map<Long, CachedGenresEntry> genresByCategoryCache;

    public StalkerVODService(VODDao vodDao,
                             ProfileService profileService,
                             StalkerApi stalkerApi,
                             Context context) {
        this.vodDao = vodDao;
        this.profileService = profileService;
        this.stalkerApi = stalkerApi;
        this.context = context;
        // VODCache comes from getInstance, so its page-one entries are shared with other users of
        // that instance rather than owned by this service.
        this.vodCache = VODCache.getInstance();
        this.genresByCategoryCache = new ConcurrentHashMap<>();
    }

    @Override
    public void markVODAsFavourite(VOD vod, boolean isFavourite) {
        // The flag is set before the DAO call so the inserted row stores it as favourite.
        // Unfavouriting deletes the row instead of storing false.
        vod.setFavourite(isFavourite);
        if (isFavourite) {
            vodDao.insertVOD(vod);
            Log.i(TAG, String.format("Added VOD with id %d to favourites.", vod.getVodId()));
        } else {
            vodDao.delete(vod);
            Log.i(TAG, String.format("Removed VOD with id %d from favourites.", vod.getVodId()));
        }
    }

    @Override
    public List<VODGenre> fetchVODGenres(VODCategory category) throws ServerException, UserNotAuthenticatedException, NoActiveProfileException {
        // -2 is the id of the synthetic favourites category built in fetchVODCategories, so this
        // branch needs neither a profile nor a network call.
        if (category.getId().longValue() == -2L) {
            return Collections.singletonList(
                    new VODGenre(
                            VODGenre.FAVOURITES_VOD_GENRE_ID,
                            context.getString(R.string.favourites),
                            category.getId(),
                            true
                    )
            );
        }
        CachedGenresEntry cachedEntry = genresByCategoryCache.get(category.getId());
        // Stale entries are not removed here; they are simply overwritten by the put below after a
        // fresh fetch.
        if (cachedEntry != null && !cachedEntry.isExpired()) {
            Log.i(TAG, String.format("Getting %d cached VOD genres for category %d", cachedEntry.genres.size(), category.getId()));
            // A fresh copy is returned on each hit so callers may modify their list without
            // touching the cache.
            return new ArrayList<>(cachedEntry.genres);
        }

        ProfileEntity profile = profileService.getActive().orElseThrow(NoActiveProfileException::new);
        List<VODGenre> genres = stalkerApi.fetchVODGenres(profile, category);
        // add(0, ...) needs the list returned by the API to be modifiable. The "all" genre always
        // sits at index 0.
        genres.add(0, new VODGenre(VODGenre.ALL_VOD_GENRE_ID, context.getString(R.string.all), category.getId(), true));

        // Stored after the "all" genre is inserted, so cache hits return it too.
        genresByCategoryCache.put(category.getId(), new CachedGenresEntry(genres));
        return genres;
    }

    @Override
    public List<VODCategory> fetchVODCategories() throws NoActiveProfileException, ServerException, UserNotAuthenticatedException {
        ProfileEntity profile = profileService.getActive().orElseThrow(NoActiveProfileException::new);
        // Copying into an ArrayList lets the favourites category be prepended whatever list type
        // the API returns.
        List<VODCategory> categories = new ArrayList<>(stalkerApi.fetchVODCategories(profile));
        VODCategory favoriteCategory = new VODCategory(-2L, context.getString(R.string.favourites), "");
        categories.add(0, favoriteCategory);
        return categories;
    }

    @Override
    public LiveData<PagingData<VOD>> getVODPaging(LiveData<VODPagingRequest> pagingRequestLiveData) {
        // switchMap drops the previous pager's LiveData each time a new request is emitted and
        // builds a new one, so only the latest request feeds the UI.
        return Transformations.switchMap(pagingRequestLiveData,
                pagingRequest -> {
            // A null request or one without a genre shows an empty list instead of querying
            // anything.
            if (pagingRequest == null || Objects.isNull(pagingRequest.getVodGenre())) {
                return new MutableLiveData<>(PagingData.empty());
            }

            // Only the presence of a profile is checked here; fetchVOD looks the profile up again
            // when each page loads.
            if (!profileService.getActive().isPresent()) {
                Log.w(TAG, "Could not fetch VOD paging data! No active profile!");
                return new MutableLiveData<>(PagingData.empty());
            }

            // PagingConfig arguments are page size, prefetch distance and placeholders off. The
            // factory makes a new VODPagingSource on every invalidation, all sharing the same
            // request.
            Pager<Integer, VOD> pager = new Pager<>(
                    new PagingConfig(VODPagingSource.PAGE_SIZE, VODPagingSource.PAGE_SIZE, false),
                    () -> new VODPagingSource(this, pagingRequest));
            return PagingLiveData.getLiveData(pager);
        });
    }

    @Override
    public VODResultList fetchVOD(Long categoryId, Long genreId, String query, VOD.SortBy sortBy, int page)
            throws ServerException, UserNotAuthenticatedException, NoActiveProfileException {
        // Fetch a single page of VOD
        ProfileEntity profile = profileService.getActive().orElseThrow(NoActiveProfileException::new);
        // isEmpty is called on this list below before anything fills it, so it starts empty. It is
        // returned unchanged for favourites pages after the first.
        VODResultList result = new VODResultList(categoryId, genreId, page);

        // Favourites are delivered as a single page, so page 2 and beyond return the empty result
        // and paging stops.
        if (VODGenre.FAVOURITES_VOD_GENRE_ID == genreId) {
            if (page > 1) {
                return result;
            }
            Log.i(TAG, String.format("Getting favourite VODs page %d", page));
            List<VOD> favourites;
            if (query != null && !query.isEmpty()) {
                // Builds a LIKE pattern where %% yields a literal percent: query "Max" becomes
                // "%max%".
                String queryToMatch = String.format("%%%s%%", query.toLowerCase());
                favourites = vodDao.getFavourites(queryToMatch, profile.getId());
            } else {
                favourites = vodDao.getFavourites(profile.getId());
            }
            result.setVodList(favourites);
            // Total equals the list size because every favourite is in this one page.
            result.setTotalItems(favourites.size());
        } else {
            // Now fetch the Page from API, but first check cache
            boolean noSearchQuery = query == null || query.isEmpty();
            boolean isDefaultSortByOption = sortBy == null || sortBy == VOD.SortBy.ADDED;
            // Only an unsorted-or-ADDED first page with no search is cached. Page 1 with sort
            // ADDED and no query qualifies, while page 2, a search or another sort always goes to
            // the API.
            boolean isCacheEligible = page == 1 && noSearchQuery && isDefaultSortByOption;

            if (isCacheEligible) {
                Optional<VODResultList> cached = vodCache.getVODList(categoryId, genreId, profile.getId());
                if (cached.isPresent()) {
                    result = cached.get();
                    Log.i(TAG, String.format("Getting %d cached VOD for category %d and genre %d", result.getVodList().size(), categoryId, genreId));
                }
            }

            // An empty list means the cache missed or was not consulted, so the API supplies the
            // page.
            if (result.getVodList().isEmpty()) {
                // Cache miss
                result = stalkerApi.fetchVOD(profile, categoryId, genreId, page, query, sortBy);
            }

            // The page is written to the cache after a hit as well as after a miss.
            if (isCacheEligible) {
                Log.v(TAG, String.format("Adding %d VOD to cache for category %d and genre %d", result.getVodList().size(), categoryId, genreId));
                vodCache.add(categoryId, genreId, profile.getId(), result);
            }
        }
        // Runs for cached, API and favourites results alike, so favourite flags and history
        // reflect the DB at the time of each call.
        populateVODMetaData(result, profile);
        return result;
    }

    /**
     * This method will retrieve VOD data from DB and populate given VOD data with extra information
     * such as: screenshot URL, favorite status and watched history.
     */
    private void populateVODMetaData(VODResultList result, ProfileEntity profile) {
        // peek sets each screenshot URL from the profile before mapping. toMap needs distinct
        // vodIds, since a duplicate key makes it throw IllegalStateException.
        Map<Long, VOD> vodMap = result.getVodList()
                .stream()
                .peek(vod -> vod.setScreenshotURL(StalkerApi.buildVODImageUrl(profile, vod.getScreenshotURI())))
                .collect(Collectors.toMap(VOD::getVodId, vod -> vod));

        if (vodMap.isEmpty()) {
            // Nothing to populate
            return;
        }

        // Get stored VOD data
        Set<Long> existing = vodDao.getVODByIDs(vodMap.keySet(), profile.getId())
                .stream()
                .peek(vod -> {
                    VOD originalVod = vodMap.get(vod.getVodId());
                    if (originalVod != null) {
                        originalVod.setFavourite(vod.isFavourite());
                    }
                })
                .map(VOD::getVodId)
                .collect(Collectors.toSet());

        // Get watch history for existing VOD
        List<WatchedHistory> watchHistory = vodDao.getWatchedHistoryByIDs(existing, profile.getId());
        watchHistory.forEach(wh -> {
            VOD vod = vodMap.get(wh.getVodId());
            if (vod != null) {
                vod.updateWatchedHistory(wh);
            }
        });
    }

    @Override
    public List<VODSeason> fetchVODSeasons(VOD vod, int page) throws NoActiveProfileException, ServerException, UserNotAuthenticatedException {
        // Only series have seasons. For other VODs an empty list is returned with a warning, and
        // no profile lookup is made. The page number is sent as a string.
        if (vod.isSeries()) {
            return stalkerApi.fetchVODSeasons(
                    profileService.getActive().orElseThrow(NoActiveProfileException::new),
                    vod,
                    String.valueOf(page)
            );
        }
        Log.w(TAG, String.format("Trying to fetch episodes for non-series VOD with id %d", vod.getVodId()));
        return Collections.emptyList();
    }

    @Override
    public List<VODEpisode> fetchVODEpisodes(VOD vod, VODSeason vodSeason, int page) throws ServerException, UserNotAuthenticatedException, NoActiveProfileException {
        // Same guard as fetchVODSeasons: non-series VODs return an empty list without calling the
        // API.
        if (vod.isSeries()) {
            return stalkerApi.fetchVODEpisodes(
                    profileService.getActive().orElseThrow(NoActiveProfileException::new),
                    vod,
                    vodSeason,
                    String.valueOf(page)
            );
        }
        Log.w(TAG, String.format("Trying to fetch episodes for non-series VOD with id %d", vod.getVodId()));
        return Collections.emptyList();
    }

    /**
     * Prepare streaming url for VOD
     *
     * @param vod VOD object
     * @return String representing the streaming url for VOD
     */
    @Override
    public String prepareStreamUri(VOD vod) throws NoActiveProfileException, ServerException, UserNotAuthenticatedException {
        ProfileEntity activeProfile = profileService.getActive().orElseThrow(NoActiveProfileException::new);
        // Fetch the file id needed to build the link
        final String id = stalkerApi.fetchVODId(activeProfile, vod.getVodId().toString());
        Log.i(TAG, String.format("Fetched VOD id %s for movie id: %s...",
                id,
                vod.getVodId().toString()));

        String link = String.format(StalkerApi.VOD_MEDIA_PATH, id);

        // Movies pass SourceType.VOD here, whereas the episode variant passes the episode's series
        // number as a string instead.
        String url = stalkerApi.createLink(link, StalkerApi.SourceType.VOD, activeProfile);

        // Strip anything the API returns before the actual url
        return sanitizeStreamUrl(url);
    }

    /**
     * Prepare streaming URL for VOD episode
     *
     * @param vod      VOD object representing the series
     * @param episode  Selected episode
     * @return String representing the URL
     */
    @Override
    public String prepareStreamUri(VOD vod, VODEpisode episode) throws NoActiveProfileException, ServerException, UserNotAuthenticatedException {
        ProfileEntity activeProfile = profileService.getActive().orElseThrow(NoActiveProfileException::new);
        // Fetch the file id needed to build the link
        final String id = stalkerApi.fetchVODId(
                activeProfile,
                vod.getVodId().toString(),
                String.valueOf(episode.getSeasonId()),
                String.valueOf(episode.getId()));
        Log.i(TAG, String.format("Fetched vod id %s for movie id: %s/ season id: %d/ episode id: %d...",
                id,
                vod.getVodId().toString(),
                episode.getSeasonId(),
                episode.getId()));

        String link = String.format(StalkerApi.VOD_MEDIA_PATH, id);
        // The series number, converted to a string, takes the place of the source type used for
        // movies.
        String url = stalkerApi.createLink(link, String.valueOf(episode.getSeriesNumber()), activeProfile);

        // Strip anything the API returns before the actual url
        return sanitizeStreamUrl(url);
    }


    // DAO methods

    @Override
    public void insert(VOD vod) {
        vodDao.insertVOD(vod);
    }

    @Override
    public void update(VOD vod) {
        vodDao.update(vod);
    }

    @Override
    public VOD getFromDB(Long vodId) throws NoActiveProfileException {
        // Scopes the lookup to the active profile's id, throwing NoActiveProfileException when
        // none is active.
        return vodDao.get(
                vodId,
                profileService.getActive()
                        .map(ProfileEntity::getId)
                        .orElseThrow(NoActiveProfileException::new));
    }

    @Override
    public void delete(VOD vod) {
        vodDao.delete(vod);

    }

    @Override
    public void insert(WatchedHistory watchedHistory) {
        vodDao.insertWatchedHistory(watchedHistory);
    }

    @Override
    public void update(WatchedHistory watchedHistory) {
        vodDao.update(watchedHistory);
    }

    @Override
    public WatchedHistory getOrCreateWatchedHistory(Long vodId, Long vodSeasonId, Long episodeId, Long profileId) {
        // Returns the stored row when one exists. Otherwise a new object is built with the given
        // ids and is not persisted here; insertOrUpdate saves it later.
        WatchedHistory watchedHistory = vodDao.getWatchedHistory(vodId, vodSeasonId, episodeId, profileId);
        if (watchedHistory == null) {
            watchedHistory = new WatchedHistory(vodId, profileId);
            watchedHistory.setSeasonId(vodSeasonId);
            watchedHistory.setEpisodeId(episodeId);
        }
        return watchedHistory;
    }

    @Override
    public WatchedHistory getOrCreateWatchedHistory(Long vodId, Long profileId) {
        // Same lookup without season and episode ids, for movies.
        WatchedHistory watchedHistory = vodDao.getWatchedHistory(vodId, profileId);
        if (watchedHistory == null) {
            watchedHistory = new WatchedHistory(vodId, profileId);
        }
        return watchedHistory;
    }

    @Override
    public void insertOrUpdate(WatchedHistory watchedHistory) {
        // A non-null id marks a row that was already stored, so it is updated. A null id means a
        // new object, which is inserted.
        if (Objects.nonNull(watchedHistory.getId())) vodDao.update(watchedHistory);
        else vodDao.insertWatchedHistory(watchedHistory);
    }

    @Override
    public void deleteWatchedHistory(Long vodId, Long profileId) {
        vodDao.deleteWatchHistory(vodId, profileId);
    }

    /**
     * Clean any garbage that the Stalker API might return before the actual url.
     *
     * @param url URL that needs to be sanitized
     * @return String representing the sanitized URL
     */
    private static String sanitizeStreamUrl(String url) {
        if (!url.startsWith("http")) {
            int position = url.indexOf("http");
            url = url.substring(position);
        }
        return url;
    }
}
