/*
 * Wraps VideoRepository for video screens. Reads return LiveData, and the all list is converted
 * from a repository stream with asLiveData. insert, update, delete and deleteAll run in
 * viewModelScope, so they are cancelled when the ViewModel is cleared. The outcome of a delete is
 * reported once through singleDeleteEvent.
 */
package com.fentatix.channel.android.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.fentatix.commons.database.Video
import com.fentatix.commons.database.VideoRepository
import com.fentatix.commons.events.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideosViewModel(private val repository: VideoRepository) : ViewModel() {

    /**
     * asLiveData collects the repository stream only while this LiveData has active observers.
     */
    val all: LiveData<List<Video>> = repository.all.asLiveData()

    //Single events
    private val _singleDeleteEvent = SingleLiveEvent<Boolean>()
    val singleDeleteEvent: SingleLiveEvent<Boolean> get() = _singleDeleteEvent


    fun search(txt: String): LiveData<List<Video>> {
        return repository.search(txt)
    }

    fun getByPlaylist(sku: String): LiveData<List<Video>>{
        return repository.getByPlaylist(sku)
    }

    fun insert(v: Video) = viewModelScope.launch {
        repository.insert(v)
    }

    fun get(sku: String): LiveData<Video> {
        return repository.get(sku)
    }

    fun getVideoByPlaylist(sku: String, playlist: String): LiveData<Video> {
        return repository.getVideoByPlaylist(sku, playlist)
    }

    fun name(name: String): LiveData<Video> {
        return repository.named(name)
    }


    fun named(name: String) = liveData{
        emit(repository.named(name).value!!)
    }


    fun getVideosViews() = repository.getVideosViews()

    fun getResumeVideos(playlistId: String) = repository.getResumeVideos(playlistId)

    fun update(video: Video) = viewModelScope.launch {
        repository.update(video)
    }


    fun delete(video: Video) = viewModelScope.launch {
        val value = repository.deleteVideo(video)
        // The result of deleteVideo is treated as a row count: true is posted only when exactly
        // one row was removed, so both 0 and 2 post false. postValue can be called from any
        // thread.
        _singleDeleteEvent.postValue(value == 1)
    }

    suspend fun deleteAll() = viewModelScope.launch {
        repository.deleteAll()
    }

}
