/*
 * Room queries for playlist_table. Writes suspend and reads return LiveData, except the relation
 * query, which returns a plain list.
 */
package com.fentatix.commons.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface PlaylistDAO {

    /**
     * REPLACE overwrites any existing row with the same sku instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(p: Playlist)

    @Query("SELECT * FROM playlist_table ORDER BY sku ASC")
    fun getAll(): LiveData<List<Playlist>>

    @Query("SELECT * FROM playlist_table WHERE sku = :sk LIMIT 1")
    fun get(sk: String): LiveData<Playlist>

    /**
     * Transaction keeps the playlist query and Room's second query for related videos consistent.
     * sku is a LIKE pattern, so "%" matches every playlist.
     */
    @Transaction
    @Query("SELECT * FROM playlist_table WHERE sku LIKE :sku")
    fun getVideosWithPlaylist(sku: String): List<PlaylistAndVideos>

    @Query("DELETE FROM playlist_table")
    suspend fun deleteAll(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(p: List<Playlist>)

    @Delete
    suspend fun delete(p: Playlist)
}
