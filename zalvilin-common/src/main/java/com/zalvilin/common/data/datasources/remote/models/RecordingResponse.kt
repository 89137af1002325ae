/*
 * Holds one recording entry as a record id, creation time, optional status and its Asset, and
 * parcels them with the Asset nested in its own parcel format.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RecordingResponse(
    @SerializedName(value = "id") val id: Int,
    @SerializedName(value = "createdAt") val createdAt: String,
    val status: String? = null,
    val asset: Asset
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordingResponse> {
            // createdAt is read with !!, so it must have been written non-null, and the asset has
            // no presence flag, so it is always read.
            override fun createFromParcel(parcel: Parcel): RecordingResponse {
                return RecordingResponse(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    Asset.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<RecordingResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(createdAt)
        parcel.writeString(status)
        asset.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
