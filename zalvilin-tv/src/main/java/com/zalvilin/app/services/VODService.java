/*
 * Declares video-on-demand operations: browsing categories, genres, titles, seasons and episodes,
 * and storing, reading and deleting titles and watch history. It also resolves stream URIs for a
 * whole title or one of its episodes, and provides a paged title list driven by a LiveData of
 * paging requests. The fetch and stream methods declare server, authentication and missing-profile
 * failures as checked exceptions. Apart from getFromDB, the insert, update, delete and history
 * methods declare none, so callers handle only the fetch and stream paths with try blocks.
 */
package com.zalvilin.app.services;

import android.security.keystore.UserNotAuthenticatedException;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.models.WatchedHistory;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODCategory;
import com.zalvilin.app.services.stalker.models.vod.VODEpisode;
import com.zalvilin.app.services.stalker.models.vod.VODGenre;
import com.zalvilin.app.services.stalker.models.vod.VODResultList;
import com.zalvilin.app.services.stalker.models.vod.VODSeason;
import com.zalvilin.app.vod.viewmodels.VODPagingRequest;

import java.util.List;

public interface VODService {
    /**
     * Category and genre ids are boxed Longs, so callers can pass null; what null selects is left
     * to the implementation.
     */
    VODResultList fetchVOD(Long vodCategoryId, Long genreId, String searchQuery, VOD.SortBy sortBy, int page) throws ServerException, UserNotAuthenticatedException, NoActiveProfileException;
    List<VODCategory> fetchVODCategories() throws NoActiveProfileException, ServerException, UserNotAuthenticatedException;
    List<VODGenre> fetchVODGenres(VODCategory vodCategory) throws ServerException, UserNotAuthenticatedException, NoActiveProfileException;
    List<VODSeason> fetchVODSeasons(VOD vod, int page) throws NoActiveProfileException, ServerException, UserNotAuthenticatedException;
    List<VODEpisode> fetchVODEpisodes(VOD vod, VODSeason vodSeason, int page) throws ServerException, UserNotAuthenticatedException, NoActiveProfileException;
    void insert(VOD vod);
    VOD getFromDB(Long stalkerVodId) throws NoActiveProfileException;
    void update(VOD vod);
    void delete(VOD vod);
    void insert(WatchedHistory watchedHistory);
    void update(WatchedHistory watched);
    void insertOrUpdate(WatchedHistory watchedHistory);
    /**
     * Two overloads: the shorter identifies history by title and profile, and the longer adds
     * season and episode ids.
     */
    WatchedHistory getOrCreateWatchedHistory(Long vodId, Long profileId);
    WatchedHistory getOrCreateWatchedHistory(Long vodId, Long vodSeasonId, Long episodeId, Long profileId);
    /**
     * One overload resolves a whole title and the other resolves a single episode of that title.
     */
    String prepareStreamUri(VOD vod) throws NoActiveProfileException, ServerException, UserNotAuthenticatedException;
    String prepareStreamUri(VOD vod, VODEpisode vodEpisode) throws NoActiveProfileException, ServerException, UserNotAuthenticatedException;
    LiveData<PagingData<VOD>> getVODPaging(LiveData<VODPagingRequest> vodPagingRequestLiveData);
    /**
     * Unlike markChannelFavourite in LiveTVService, this declares no checked exceptions.
     */
    void markVODAsFavourite(VOD vod, boolean isFavourite);
    /**
     * Removes the history of a title for the profile.
     */
    void deleteWatchedHistory(Long vodId, Long profileId);
}
