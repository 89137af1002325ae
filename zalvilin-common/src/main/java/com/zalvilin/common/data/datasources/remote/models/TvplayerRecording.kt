/*
 * Holds one recording reply (endpoint, status, time and a Recording) and turns it into an Android
 * Parcel. The write and read sides must match exactly: three strings, then the nested Recording's
 * own fields, in that order.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class TvplayerRecording(
    val endpoint: String,
    val status: String,
    val time: String,
    val response: Recording,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(endpoint)
            writeString(status)
            writeString(time)
            // The Recording is written inline with no null marker, so the reader must go straight
            // to Recording.CREATOR after the third string.
            response.writeToParcel(this, 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TvplayerRecording> {
            override fun createFromParcel(source: Parcel) = TvplayerRecording(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                Recording.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int) = arrayOfNulls<TvplayerRecording>(size)
        }
    }
}
