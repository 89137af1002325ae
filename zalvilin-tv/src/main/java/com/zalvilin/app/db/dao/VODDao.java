/*
 * Declares Room operations on two tables, vod and watched_history, scoped by profile id; Room
 * supplies the implementation. Favourites are vod rows with is_favourite = 1. Watch history is
 * found by VOD id, optionally narrowed to a season and an episode. Deleting history removes every
 * row for that VOD and profile.
 */
package com.zalvilin.app.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.zalvilin.app.services.stalker.models.WatchedHistory;
import com.zalvilin.app.services.stalker.models.vod.VOD;

import java.util.List;
import java.util.Set;

/**
 * Stored VOD favourites and watch history, per profile.
 */
@Dao
public interface VODDao extends TVPlayerDao {

    @Insert
    void insertVOD(VOD vod);

    @Insert
    void insertWatchedHistory(WatchedHistory watchedHistory);

    @Delete
    void delete(VOD vod);

    /**
     * Returns the number of rows updated, which is 0 when no stored row has the entity's primary
     * key.
     */
    @Update
    int update(VOD vod);

    @Update
    int update(WatchedHistory watchedHistory);

    @Query("DELETE FROM WATCHED_HISTORY WHERE vod_id=:vodId AND profile_id = :profileId")
    void deleteWatchHistory(Long vodId, Long profileId);

    /**
     * The stored name is lowercased before LIKE but the pattern is not, so callers pass a
     * lowercase pattern with their own wildcards, for example %news%.
     */
    @Query("SELECT * FROM vod WHERE is_favourite = 1 AND LOWER(name) LIKE :name AND profile_id = :profileId ORDER BY name")
    List<VOD> getFavourites(String name, long profileId);

    @Query("SELECT * FROM vod WHERE is_favourite = 1 AND profile_id = :profileId ORDER BY name")
    List<VOD> getFavourites(long profileId);

    /**
     * Matches on vod_id, not on a separate row id, and only for the given profile.
     */
    @Query("SELECT * FROM vod WHERE vod_id IN (:ids) AND profile_id = :profileId")
    List<VOD> getVODByIDs(Set<Long> ids, Long profileId);

    @Query("SELECT * FROM vod where vod_id=:vodId AND profile_id = :profileId")
    VOD get(Long vodId, Long profileId);

    @Query("SELECT * FROM watched_history WHERE vod_id=:vodId AND profile_id = :profileId")
    WatchedHistory getWatchedHistory(Long vodId, Long profileId);

    /**
     * When several rows match, the DESC order makes the single returned row the one with the
     * latest last_watched_date.
     */
    @Query("SELECT * FROM watched_history WHERE vod_id=:vodId AND season_id=:seasonId AND episode_id=:episodeId AND profile_id = :profileId ORDER BY last_watched_date DESC")
    WatchedHistory getWatchedHistory(Long vodId, Long seasonId, Long episodeId, Long profileId);

    @Query("SELECT * FROM watched_history WHERE vod_id IN (:ids) AND profile_id = :profileId")
    List<WatchedHistory> getWatchedHistoryByIDs(Set<Long> ids, Long profileId);
}
