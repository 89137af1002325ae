/*
 * Carries a response envelope whose "response" JSON field maps to a list of featured tiles, and
 * makes it Parcelable. The parcel constructor reads three strings, a presence flag and, when the
 * flag is set, a count followed by that many tiles, matching writeToParcel step for step; changing
 * either side alone misaligns every later read.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class TVPResponseFeaturedTiles(
    val endpoint: String?,
    val status: String?,
    val time: String?,
    @SerializedName("response") val featuredTiles: List<FeaturedTile>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A non-zero flag marks a present list, followed by its size and items
        if (parcel.readInt() != 0) {
            // The count sizes the list up front; a null list on write leaves no count, so this
            // read happens only after a non-zero flag.
            val size = parcel.readInt()
            val list = ArrayList<FeaturedTile>(size)
            for (index in 0 until size) {
                list.add(FeaturedTile.CREATOR.createFromParcel(parcel) as FeaturedTile)
            }
            list
        } else {
            null
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endpoint)
        parcel.writeString(status)
        parcel.writeString(time)
        val featuredTiles = this.featuredTiles
        if (featuredTiles != null) {
            parcel.writeInt(1)
            parcel.writeInt(featuredTiles.size)
            for (tile in featuredTiles) {
                // Each tile is written with flags 0, whatever flags this call received.
                tile.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TVPResponseFeaturedTiles> {
        override fun createFromParcel(parcel: Parcel): TVPResponseFeaturedTiles {
            return TVPResponseFeaturedTiles(parcel)
        }

        override fun newArray(size: Int): Array<TVPResponseFeaturedTiles?> {
            return arrayOfNulls(size)
        }
    }
}
