/*
 * Keeps the recordings list that the recording grid adapters share, plus an optional repository.
 * Subclasses create and bind the views, reading items through the protected list accessor. This
 * base class supplies the item count and replaces the contents.
 */
package com.zalvilin.presentation.fragments.recordings.adapters

import androidx.recyclerview.widget.RecyclerView

import com.zalvilin.common.data.datasources.remote.models.Recording
import com.zalvilin.common.data.datasources.remote.models.Show
import com.zalvilin.common.data.repositories.RecordingsRepository

abstract class BaseRecordingAdapter<T : RecyclerView.ViewHolder>() : RecyclerView.Adapter<T>() {

    private var repository: RecordingsRepository? = null
    /**
     * Every getter returns this same list rather than a copy, so changes made through any of them
     * show up in the adapter.
     */
    private val recordings = ArrayList<Recording>()

    fun setRepository(repository: RecordingsRepository?) {
        this.repository = repository
    }

    protected fun getRecordingsList(): java.util.ArrayList<Recording> {
        return recordings
    }

    fun getRepository(): RecordingsRepository? {
        return repository
    }

    /**
     * Returns the recordings typed as shows. This compiles only because Recording is a kind of
     * Show.
     */
    fun getShows(): List<Show> {
        return recordings
    }

    override fun getItemCount(): Int {
        return recordings.size
    }

    /**
     * Clear then addAll copies the caller's elements in, so later changes to the argument list do
     * not reach the adapter. notifyDataSetChanged then rebinds every row.
     */
    fun setRecordings(recording: List<Recording>) {
        recordings.clear()
        recordings.addAll(recording)
        notifyDataSetChanged()
    }

    fun getRecording(position: Int): Recording {
        return recordings[position]
    }

    fun getRecordings(): List<Recording> = recordings
}
