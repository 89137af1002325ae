/*
 * Holds a reply carrying a list of RecordingResponse items and turns it into an Android Parcel.
 * writeToParcel writes three strings, then the item count, then each item inline. createFromParcel
 * reads them back in the same order, so both methods must change together.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TvplayerRecordings(
    @SerializedName("endpoint")
    val endpoint: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("time")
    val time: String,
    @SerializedName("response")
    val response: List<RecordingResponse>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(endpoint)
            writeString(status)
            writeString(time)
            // The count goes first so the reader knows how many items follow; for example, three
            // responses give the int 3 followed by three inline records.
            writeInt(response.size)
            response.forEach {
                it.writeToParcel(this, 0)
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TvplayerRecordings> {
            override fun createFromParcel(source: Parcel) : TvplayerRecordings {
                // The !! assertions throw if a null string was written into one of these three
                // places.
                val endpoint = source.readString()!!
                val status = source.readString()!!
                val time = source.readString()!!
                // This is read only after the three strings, matching the write order; a count of
                // 0 yields an empty list.
                val size = source.readInt()
                var responses = mutableListOf<RecordingResponse>()
                repeat(size) {
                    responses.add(RecordingResponse.CREATOR.createFromParcel(source))
                }
                return TvplayerRecordings(
                    endpoint, status, time, responses
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TvplayerRecordings>(size)
        }
    }
}
