/*
 * Lets a ViewModelProvider build PlaylistsViewModel with a PlaylistRepository passed in, since the
 * provider's default construction cannot supply constructor arguments.
 */
package com.fentatix.channel.android.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fentatix.commons.database.PlaylistRepository

/**
 * Builds PlaylistsViewModel over the app's playlist repository.
 */
class PlaylistsViewModelFactory(private val repository: PlaylistRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of PlaylistsViewModel; any other
        // class falls through to the exception below.
        if (modelClass.isAssignableFrom(PlaylistsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PlaylistsViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
