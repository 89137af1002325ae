/*
 * Holds one featured tile as Gson reads it, and lets it pass between Android components as a
 * Parcelable. The Parcel constructor reads the six fields in the order writeToParcel writes them,
 * and the CREATOR companion calls that constructor. The companion also holds the type strings that
 * isAd and viewType compare against.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A featured tile; the id keys are snake_case, the thumbnail keys camelCase.
 */
data class FeaturedTile(
    val type: String?,
    val thumbnail: String?,
    val thumbnailCompact: String?,
    @SerializedName("channel_id") val channelId: Int,
    @SerializedName("video_id") val videoId: Int,
    val order: Int
) : Parcelable {
    /**
     * Reads the three nullable strings and then the three ints, so any change to writeToParcel's
     * order has to be made here too.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt())

    /**
     * The constant is on the left, so a null type gives false instead of throwing.
     */
    fun isAd(): Boolean = TYPE_AD == type

    /** 1 for a header row, 0 for a tile. */
    fun viewType(): Int = if (TYPE_HEADER == type) 1 else 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(thumbnail)
        parcel.writeString(thumbnailCompact)
        parcel.writeInt(channelId)
        parcel.writeInt(videoId)
        parcel.writeInt(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeaturedTile> {
        const val TYPE_AD = "ad"
        const val TYPE_HEADER = "header"

        override fun createFromParcel(parcel: Parcel): FeaturedTile {
            return FeaturedTile(parcel)
        }

        override fun newArray(size: Int): Array<FeaturedTile?> {
            return arrayOfNulls(size)
        }
    }
}
