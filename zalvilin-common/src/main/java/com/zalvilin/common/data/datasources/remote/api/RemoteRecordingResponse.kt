/*
 * Innermost Gson layer of the recording reply: holds the object under the "recording" key, and
 * stays null when that key is absent.
 */
package com.zalvilin.common.data.datasources.remote.api

import com.google.gson.annotations.SerializedName
import com.zalvilin.common.data.datasources.remote.models.RecordingResponse

class RemoteRecordingResponse {
    @SerializedName("recording")
    var recording: RecordingResponse? = null
        private set
}
