/*
 * Gives Room data access to the videos table. LiveData and Flow queries re-run and emit again
 * whenever the table changes. The suspend writes run inside coroutines, and updateVideoDownloadUri
 * is a plain blocking call.
 */
package com.fentatix.commons.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface VideoDao{
    /**
     * Keeps the row already stored for that sku in that playlist (its download state included).
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(vid: Video):Unit
    /**
     * A row with the same sku and playlist is deleted and replaced by the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vids: List<Video>):Unit
    /**
     * A sku can have one row per playlist, so this emits only the first row, the one with the
     * lowest playlist, or null when there is none.
     */
    @Query("SELECT * FROM videos WHERE sku = :sk ORDER BY playlist")
    fun get(sk: String): LiveData<Video>
    @Query("SELECT * FROM videos WHERE name = :nm ORDER BY sku")
    fun named(nm: String): LiveData<Video>
    @Query("SELECT * FROM videos ORDER BY playlist,name")
    fun getAll():LiveData<List<Video>>
    /**
     * p is used as given in LIKE, so callers must add their own % wildcards. SQLite LIKE ignores
     * case for ASCII letters.
     */
    @Query("SELECT * FROM videos where sku like :p OR name like :p OR keywords like :p ORDER BY name")
    fun search(p:String):LiveData<List<Video>>
    /**
     * SQLite sorts NULL below every value, so rows with a null updated come after the dated ones.
     */
    @Query("SELECT * FROM videos WHERE playlist = :p ORDER BY updated DESC,name ASC")
    fun getByPlaylist(p:String):LiveData<List<Video>>
    @Query("SELECT * FROM videos WHERE playlist = 'DPI' and download_state = 0 ORDER BY name")
    fun getVideosViews():LiveData<List<Video>>

    @Query("SELECT * FROM videos ORDER BY name")
    fun all():Flow<List<Video>>

    @Update
    suspend fun update(vid: Video):Unit
    @Delete
    suspend fun delete(vid: Video):Int
    @Query("Delete from videos")
    suspend fun deleteAll():Int
    /**
     * Only rows whose download_state is 5 survive this call; the count of deleted rows is
     * returned.
     */
    @Query("DELETE FROM videos WHERE download_state!=5")
    suspend fun deleteAllExcept():Int
    /**
     * This matches on sku alone, so it changes the row in every playlist holding that video. The
     * call is not suspend and must be made off the main thread.
     */
    @Query("UPDATE videos SET download_state = :state, download_url=:uri WHERE sku=:name")
    fun updateVideoDownloadUri(name: String, state: Int, uri: String?)
    @Query("DELETE FROM videos WHERE sku = :sku and playlist=:playlistId")
    suspend fun deleteFromTimeline(sku:String,playlistId:String):Int
    /**
     * A NULL keywords makes keywords<>'live' evaluate to NULL, so such rows are excluded as well.
     */
    @Query("SELECT * FROM videos WHERE sku = :sk and playlist = :playlist and download_state <> 0 and keywords<>'live' limit 1")
    fun getVideoByPlaylist(sk:String,playlist:String):LiveData<Video>
    /**
     * Only rows with a non-zero timeline qualify, listed from the largest timeline value down.
     */
    @Query("SELECT * FROM videos WHERE playlist = :playlistId and timeline<>0 ORDER BY timeline DESC")
    fun getResumeVideos(playlistId:String):LiveData<List<Video>>
}
