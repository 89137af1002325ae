/*
 * Wraps a VideoDao, passing its queries straight through as LiveData or Flow streams and
 * forwarding most writes as suspend calls. The exception is buildVideo, which turns a Child into a
 * Video row, merges any stored resume state from ProjectPreferences and inserts the row on its own
 * coroutine.
 */
package com.fentatix.commons.database

import androidx.lifecycle.LiveData
import com.fentatix.commons.app.FentatixBaseApplication
import com.fentatix.commons.extensions.updateResumedState
import com.fentatix.commons.model.Child
import com.fentatix.commons.preferences.ProjectPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

class VideoRepository(private val videoDao: VideoDao) {

    val allVideos: LiveData<List<Video>> = videoDao.getAll()

    val all: Flow<List<Video>> = videoDao.all()

    fun get(sku: String): LiveData<Video> = videoDao.get(sku)

    fun named(name: String): LiveData<Video> = videoDao.named(name)

    fun getVideoByPlaylist(sku: String, playlist: String): LiveData<Video> = videoDao.getVideoByPlaylist(sku, playlist)

    fun getByPlaylist(sku: String): LiveData<List<Video>> = videoDao.getByPlaylist(sku)

    /**
     * The text is wrapped in % wildcards so a pattern query can match it anywhere in the field;
     * for example "cat" becomes "%cat%".
     */
    fun search(txt: String): LiveData<List<Video>> = videoDao.search("%$txt%")

    fun getVideosViews(): LiveData<List<Video>> = videoDao.getVideosViews()

    fun getResumeVideos(playlistId: String): LiveData<List<Video>> = videoDao.getResumeVideos(playlistId)

    fun updateVideo(name: String, uri: String, state: Int)= videoDao.updateVideoDownloadUri(name, state, uri)

    suspend fun insert(v: Video) = videoDao.insert(v)

    suspend fun insertAll(vids: List<Video>) = videoDao.insertAll(vids)

    suspend fun update(v: Video) = videoDao.update(v)

    suspend fun deleteAll() = videoDao.deleteAll()

    /**
     * Only the sku and playlistId of the given video pick the row to delete, so a copy with other
     * fields changed still deletes the same row.
     */
    suspend fun deleteVideo(video: Video) = videoDao.deleteFromTimeline(sku = video.sku, playlistId = video.playlistId)

    fun buildVideo(playlistId: String, child: Child){

        // The coroutine runs in a fresh Main scope tied to no lifecycle, so buildVideo returns
        // before the insert finishes and callers cannot await or cancel it.
        CoroutineScope(Dispatchers.Main).launch {
            val video = Video(
                sku = child.sku,
                name = child.name,
                description = child.description,
                cover = child.cover,
                playlistId = playlistId
            )

            // Resume state is looked up by the child's sku; a null result skips updateResumedState
            // and leaves the video's defaults.
            val resumed = ProjectPreferences.getInstance(FentatixBaseApplication.get()).isResumed(child.sku)
            video.length = child.length

            resumed?.let {
                video.updateResumedState(it)
            }

            child.banner?.let { banner ->
                video.bannerLabel = banner.label
                video.bannerClass = banner.bannerClass.value
            }

            // Missing captions and subtitles are stored as empty strings, while keywords below
            // stays null when meta is absent.
            video.captions = child.captions ?: ""
            video.subtitles = child.subtitles ?: ""

            video.keywords = child.meta?.keywords

            videoDao.insert(video)
        }

    }
}
