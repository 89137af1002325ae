/*
 * Carries a response envelope whose "response" JSON field maps to a list of channels, and lets
 * Android pass it between components as a Parcel. The secondary constructor must read fields in
 * exactly the order writeToParcel writes them: three strings, a presence flag, then the size and
 * each channel in turn.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class TVPResponseChannels(
    val endpoint: String?,
    val status: String?,
    val time: String?,
    @SerializedName("response") val channels: List<Channel>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A non-zero flag marks a present list, followed by its size and items
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<Channel>(size)
            for (index in 0 until size) {
                list.add(Channel.CREATOR.createFromParcel(parcel) as Channel)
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
        val channels = this.channels
        if (channels != null) {
            // An empty list writes 1 then 0, so it reads back as an empty list rather than null; a
            // list of two channels writes 1, 2, then both channels.
            parcel.writeInt(1)
            parcel.writeInt(channels.size)
            for (channel in channels) {
                channel.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TVPResponseChannels> {
        override fun createFromParcel(parcel: Parcel): TVPResponseChannels {
            return TVPResponseChannels(parcel)
        }

        override fun newArray(size: Int): Array<TVPResponseChannels?> {
            return arrayOfNulls(size)
        }
    }
}
