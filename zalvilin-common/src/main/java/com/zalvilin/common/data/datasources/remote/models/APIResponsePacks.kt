/*
 * Parcelable holder for an optional TVPResponsePacks. Its parcel form is a presence int, 1 or 0,
 * followed by the packs payload only when it is 1. createFromParcel must consume the same int
 * first, or the nested reader would start at the wrong position.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class APIResponsePacks(
    val tvplayer: TVPResponsePacks?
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

    companion object CREATOR : Parcelable.Creator<APIResponsePacks> {
        override fun createFromParcel(parcel: Parcel): APIResponsePacks {
            return APIResponsePacks(
                if (parcel.readInt() != 0) TVPResponsePacks.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<APIResponsePacks?> {
            return arrayOfNulls(size)
        }
    }
}
