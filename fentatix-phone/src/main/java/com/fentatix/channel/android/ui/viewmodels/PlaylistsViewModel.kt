/*
 * Exposes PlaylistRepository to the UI: an observed list of every playlist, one observed playlist
 * by id, and a plain, non-observed list of playlist-and-videos results for an sku.
 */
package com.fentatix.channel.android.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.fentatix.commons.database.Playlist
import com.fentatix.commons.database.PlaylistAndVideos
import com.fentatix.commons.database.PlaylistRepository

class PlaylistsViewModel(private val repository: PlaylistRepository) : ViewModel() {

    val playlists: LiveData<List<Playlist>> = repository.all

    fun getById(sku: String): LiveData<Playlist>{
        return repository.get(sku)
    }

    fun getPlaylist(sku: String): List<PlaylistAndVideos>{
        return repository.getPlaylists(sku)
    }


}
