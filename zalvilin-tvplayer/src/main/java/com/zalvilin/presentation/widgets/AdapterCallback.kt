/*
 * Card click callbacks: opening a show, or deleting a recording, whose default only prints a
 * message.
 */
package com.zalvilin.presentation.widgets

import com.zalvilin.common.data.datasources.remote.models.Recording
import com.zalvilin.common.data.datasources.remote.models.Show

interface AdapterCallback {

    fun onShowClicked(show: Show)

    fun onRecordingDeleted(recording: Recording, position: Int) = println("AdapterCallback default implementation")
}
