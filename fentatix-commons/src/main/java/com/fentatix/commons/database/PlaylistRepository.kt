/*
 * Wraps PlaylistDAO with a lazily built observable list, single lookups, fire-and-forget inserts,
 * and a direct query for playlists with their videos.
 */
package com.fentatix.commons.database

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlaylistRepository(private val playlistDAO: PlaylistDAO) {

    /**
     * Built on first access, so no query is set up until a caller reads all.
     */
    val all: LiveData<List<Playlist>> by lazy{ playlistDAO.getAll() }

    fun get(sku: String) = playlistDAO.get(sku)

    fun buildPlaylist(sku: String, name: String, channelSku: String, type: String, order: Int, cover: String,
        description: String) {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            playlistDAO.insert(
                Playlist(
                    sku,
                    name,
                    channelSku,
                    type,
                    order,
                    cover,
                    description
                )
            )
        }
    }

    /**
     * Runs synchronously on the caller's thread and passes sku on as a LIKE pattern.
     */
    fun getPlaylists(sku : String): List<PlaylistAndVideos> {
        return playlistDAO.getVideosWithPlaylist(sku)
    }
}
