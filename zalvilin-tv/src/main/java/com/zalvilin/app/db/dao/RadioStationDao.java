/*
 * Declares the Room operations on radio_station rows, with reads scoped to a profile id; Room
 * supplies the implementation.
 */
package com.zalvilin.app.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zalvilin.app.services.stalker.models.RadioStation;

import java.util.List;
import java.util.Set;

/**
 * Favourite radio stations, per profile.
 */
@Dao
public interface RadioStationDao extends TVPlayerDao {

    /**
     * REPLACE means that inserting a station whose key already exists overwrites that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RadioStation radioStation);

    @Delete
    void delete(RadioStation radioStation);

    @Query("SELECT * FROM radio_station WHERE profile_id = :profileId AND id IN (:ids)")
    List<RadioStation> getFavouriteRadioStationsByIds(long profileId, Set<Long> ids);

    /**
     * Returns one page ordered by number. For example, limit 20 with offset 40 skips 40 rows and
     * returns up to the next 20.
     */
    @Query("SELECT * FROM radio_station WHERE profile_id = :profileId ORDER BY number LIMIT :limit OFFSET :offset")
    List<RadioStation> getFavourites(long profileId, int limit, int offset);
}
