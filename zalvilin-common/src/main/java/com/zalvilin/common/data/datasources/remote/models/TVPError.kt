/*
 * Holds an error message that Gson fills from JSON and that can pass between Android components as
 * a Parcelable, written as one string and read back the same way.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills message from the JSON key "error".
 */
data class TVPError(@SerializedName(value = "error") val message: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TVPError> = Creator()
    }

    class Creator : Parcelable.Creator<TVPError> {
        override fun createFromParcel(parcel: Parcel): TVPError {
            // A null string read from the parcel becomes empty, so message is never null.
            return TVPError(
                message = parcel.readString().orEmpty()
            )
        }

        override fun newArray(size: Int): Array<TVPError?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes exactly one string, matching the single read in createFromParcel.
        parcel.writeString(message)
    }
}
