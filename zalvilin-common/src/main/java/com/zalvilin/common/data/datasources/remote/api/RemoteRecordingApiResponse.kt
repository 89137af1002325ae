/*
 * Outer Gson wrapper for a recording reply, nesting tvplayer, then response, then recording.
 */
package com.zalvilin.common.data.datasources.remote.api

import com.google.gson.annotations.SerializedName

class RemoteRecordingApiResponse {
    @SerializedName("tvplayer")
    var tvplayer: RemoteRecordingTvPlayer? = null
        private set
}
