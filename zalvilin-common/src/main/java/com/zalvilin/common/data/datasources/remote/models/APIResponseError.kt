/*
 * Parcelable envelope for an error reply whose optional TVPResponseError Gson maps from the
 * "tvplayer" key, which is named explicitly here. On a Parcel it is a 1/0 presence int followed by
 * the nested error, but only after a 1. createFromParcel relies on reading that int first.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class APIResponseError(
    @SerializedName("tvplayer")
    val tvplayer: TVPResponseError?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tvplayer != null) {
            parcel.writeInt(1)
            tvplayer.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<APIResponseError> {
        override fun createFromParcel(parcel: Parcel): APIResponseError {
            return APIResponseError(
                if (parcel.readInt() != 0) TVPResponseError.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<APIResponseError?> {
            return arrayOfNulls(size)
        }
    }
}
