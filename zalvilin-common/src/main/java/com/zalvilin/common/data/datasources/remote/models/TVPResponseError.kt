/*
 * Carries a response envelope whose "response" JSON field holds an error object, and makes it
 * Parcelable. Reading mirrors writeToParcel: three strings, an int flag, then the error's own
 * fields only when the flag was 1.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TVPResponseError(
    val endpoint: String?,
    val status: String?,
    val time: String?,
    @SerializedName("response") val error: TVPError?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A non-zero flag marks a present error
        if (parcel.readInt() != 0) TVPError.CREATOR.createFromParcel(parcel) as TVPError else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endpoint)
        parcel.writeString(status)
        parcel.writeString(time)
        val error = this.error
        if (error != null) {
            parcel.writeInt(1)
            // The nested error writes its fields inline into the same parcel, so its CREATOR must
            // consume exactly what it writes here, or every later read shifts.
            error.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TVPResponseError> {
        override fun createFromParcel(parcel: Parcel): TVPResponseError {
            return TVPResponseError(parcel)
        }

        override fun newArray(size: Int): Array<TVPResponseError?> {
            return arrayOfNulls(size)
        }
    }
}
