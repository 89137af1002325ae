/*
 * Carries a response envelope whose "response" JSON field maps to a list of packs, and makes it
 * Parcelable. writeToParcel emits three strings, then 1 with the count and each pack, or 0 for a
 * null list; the parcel constructor consumes the same sequence in the same order.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class TVPResponsePacks(
    val endpoint: String?,
    val status: String?,
    val time: String?,
    @SerializedName("response") val packs: List<Pack>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A non-zero flag marks a present list, followed by its size and items
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<Pack>(size)
            for (index in 0 until size) {
                list.add(Pack.CREATOR.createFromParcel(parcel) as Pack)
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
        // The property is read once into a local so the null check and the loop work on the same
        // list.
        val packs = this.packs
        if (packs != null) {
            parcel.writeInt(1)
            parcel.writeInt(packs.size)
            for (pack in packs) {
                pack.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Exposed as CREATOR, the name Android looks up to rebuild instances and arrays of this type
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<TVPResponsePacks> {
        override fun createFromParcel(parcel: Parcel): TVPResponsePacks {
            return TVPResponsePacks(parcel)
        }

        override fun newArray(size: Int): Array<TVPResponsePacks?> {
            return arrayOfNulls(size)
        }
    }
}
