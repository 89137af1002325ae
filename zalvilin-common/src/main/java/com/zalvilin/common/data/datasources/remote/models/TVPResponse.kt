/*
 * Wraps an endpoint, status and time with an optional ResponseData payload, and carries them
 * across Android components as a Parcelable. The three strings are written first and may be null.
 * The payload follows behind an int flag, so the reader knows whether nested bytes exist.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class TVPResponse(
    val endpoint: String?,
    val status: String?,
    val time: String?,
    val response: ResponseData?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TVPResponse> = Creator()
    }

    class Creator : Parcelable.Creator<TVPResponse> {
        override fun createFromParcel(parcel: Parcel): TVPResponse {
            // Reads in writeToParcel's order. A 0 flag skips ResponseData's creator and leaves
            // response null; otherwise that creator consumes the nested fields.
            return TVPResponse(
                endpoint = parcel.readString(),
                status = parcel.readString(),
                time = parcel.readString(),
                response = if (parcel.readInt() != 0) ResponseData.CREATOR.createFromParcel(parcel) as ResponseData else null
            )
        }

        override fun newArray(size: Int): Array<TVPResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endpoint)
        parcel.writeString(status)
        parcel.writeString(time)
        // Presence flag, followed by the nested data when present
        val response = this.response
        if (response != null) {
            parcel.writeInt(1)
            response.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
