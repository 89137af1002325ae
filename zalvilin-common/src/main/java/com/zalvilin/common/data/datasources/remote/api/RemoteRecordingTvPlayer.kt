/*
 * Middle Gson layer of the recording reply, mapping the "response" key; callers can only read it.
 */
package com.zalvilin.common.data.datasources.remote.api

import com.google.gson.annotations.SerializedName

class RemoteRecordingTvPlayer {
    @SerializedName("response")
    var response: RemoteRecordingResponse? = null
        private set
}
