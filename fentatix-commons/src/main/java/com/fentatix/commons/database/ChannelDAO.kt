/*
 * Room data access for the channels table: single lookup, an ordered observable list, upserts and
 * deletes.
 */
package com.fentatix.commons.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChannelDAO {

    @Query("SELECT * FROM channels WHERE sku=:id")
    fun get(id: String): Channel

    /**
     * The LiveData re-queries whenever the channels table changes.
     */
    @Query("SELECT * FROM channels ORDER BY channelOrder ASC")
    fun getAll(): LiveData<List<Channel>>

    /**
     * REPLACE means a channel whose sku already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(channel : List<Channel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(channel : Channel)

    @Delete
    suspend fun delete(channel : Channel)

    @Query("DELETE FROM channels")
    suspend fun deleteAll()

}
