/*
 * Wraps an optional TVPResponseFeaturedTiles so it can be passed inside a Parcel. Writing emits
 * int 1 plus the tiles payload, or just int 0 when the value is absent. Reading checks that int
 * and returns a wrapper with a null tvplayer on 0. describeContents reports no special contents.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class APIResponseFeaturedTiles(
    val tvplayer: TVPResponseFeaturedTiles?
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

    companion object CREATOR : Parcelable.Creator<APIResponseFeaturedTiles> {
        override fun createFromParcel(parcel: Parcel): APIResponseFeaturedTiles {
            return APIResponseFeaturedTiles(
                if (parcel.readInt() != 0) TVPResponseFeaturedTiles.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<APIResponseFeaturedTiles?> {
            return arrayOfNulls(size)
        }
    }
}
