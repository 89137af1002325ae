package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable holder for a remote response. Every field is nullable, and null survives a parcel
 * round trip through a leading 0/1 flag.
 */
data class ResponseData(
        val categories: List<Category>?,
        val channels: List<Channel>?,
        val videos: List<Video>?,
        val streamInfo: StreamInfo?,
        val auth: Auth?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Mark the value as present
        if (categories != null) {
            // Each list is written as flag, item count, then items, and createFromParcel must read
            // them in exactly this order.
            parcel.writeInt(1)
            // An empty list writes 1 then 0, so it reads back as an empty list rather than null.
            parcel.writeInt(categories.size)
            categories.forEach { it.writeToParcel(parcel, 0) }
        } else {
            // Mark the value as null
            parcel.writeInt(0)
        }
        // Mark the value as present
        if (channels != null) {
            parcel.writeInt(1)
            parcel.writeInt(channels.size)
            channels.forEach { it.writeToParcel(parcel, 0) }
        } else {
            // Mark the value as null
            parcel.writeInt(0)
        }
        // Mark the value as present
        if (videos != null) {
            parcel.writeInt(1)
            parcel.writeInt(videos.size)
            videos.forEach { it.writeToParcel(parcel, 0) }
        } else {
            // Mark the value as null
            parcel.writeInt(0)
        }
        // Mark the value as present
        if (streamInfo != null) {
            // Single objects carry no count, just the flag and then the object's own fields.
            parcel.writeInt(1)
            streamInfo.writeToParcel(parcel, 0)
        } else {
            // Mark the value as null
            parcel.writeInt(0)
        }
        // Mark the value as present
        if (auth != null) {
            parcel.writeInt(1)
            auth.writeToParcel(parcel, 0)
        } else {
            // Mark the value as null
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ResponseData> {

        override fun createFromParcel(parcel: Parcel): ResponseData {
            // Sections are read as categories, channels, videos, streamInfo, then auth, matching
            // writeToParcel. Reordering either side corrupts every later field.
            val categories =
                    // Non-zero marks a non-null value
                    if (parcel.readInt() != 0) {
                // Get the item count
                var numItems = parcel.readInt()
                // Create a new list
                val catList = ArrayList<Category>(numItems)
                // Reads exactly numItems entries, so a count of 3 consumes three Category records
                // before the channel flag.
                while (numItems != 0) { // Iterate until no more items
                    catList += Category.CREATOR.createFromParcel(parcel)
                    numItems-- // Loop housekeeping
                }
                catList
            } else {
                null
            }

            val channelList =
                    // Non-zero marks a non-null value
                    if (parcel.readInt() != 0) {
                // Get the item count
                var numItems = parcel.readInt()
                // Create a new list
                val cntList = ArrayList<Channel>(numItems)
                while (numItems != 0) { // Iterate until no more items
                    cntList += Channel.CREATOR.createFromParcel(parcel)
                    numItems-- // Loop housekeeping
                }
                cntList
            } else {
                null
            }

            val videoList =
                    // Non-zero marks a non-null value
                    if (parcel.readInt() != 0) {
                // Get the item count
                var numItems = parcel.readInt()
                // Create a new list
                val vidList = ArrayList<Video>(numItems)
                while (numItems != 0) { // Iterate until no more items
                    vidList += Video.CREATOR.createFromParcel(parcel)
                    numItems-- // Loop housekeeping
                }
                vidList
            } else {
                null
            }

            val streamInfo =
                    // Non-zero marks a non-null value
                    if (parcel.readInt() != 0) {
                StreamInfo.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            val auth =
                    // Non-zero marks a non-null value
                    if (parcel.readInt() != 0) {
                Auth.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            return ResponseData(categories, channelList, videoList, streamInfo, auth)
        }

        override fun newArray(size: Int) = arrayOfNulls<ResponseData>(size)
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }
}
