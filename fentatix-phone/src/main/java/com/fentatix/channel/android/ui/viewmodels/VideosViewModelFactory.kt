/*
 * Lets a ViewModelProvider build VideosViewModel with a VideoRepository passed in, since the
 * provider's default construction cannot supply constructor arguments.
 */
package com.fentatix.channel.android.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fentatix.commons.database.VideoRepository

/**
 * Builds VideosViewModel over the app's video repository.
 */
class VideosViewModelFactory(private val repository: VideoRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of VideosViewModel; any other
        // class falls through to the exception below.
        if (modelClass.isAssignableFrom(VideosViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VideosViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
