/*
 * Owns the list of videos behind a RecyclerView card adapter and reports its item count.
 * Subclasses create and bind the view holders, and read the list through getVideos or getVideo.
 */
package com.zalvilin.presentation.base

import androidx.recyclerview.widget.RecyclerView
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.common.data.datasources.remote.models.Video
import com.zalvilin.common.data.repositories.CatchUpRepository

abstract class BaseCatchupCardAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    private val videos = ArrayList<Video>()
    var repository: CatchUpRepository? = null

    /**
     * Returns the videos of this adapter as a list of Shows.
     */
    fun getShows(): List<Show> {
        // This is an unchecked cast of the same backing list, not a copy. Callers can only use the
        // elements as Shows if each Video actually is one.
        return videos as List<Show>
    }

    protected fun getVideos(): ArrayList<Video> {
        return videos
    }

    override fun getItemCount(): Int = videos.size

    fun getVideo(position: Int): Video {
        return videos[position]
    }

    /**
     * Replaces the whole list and redraws every item. The incoming elements are copied into the
     * adapter's own list.
     */
    fun replaceShows(shows: List<Video>) {
        videos.clear()
        videos.addAll(shows)
        notifyDataSetChanged()
    }
}
