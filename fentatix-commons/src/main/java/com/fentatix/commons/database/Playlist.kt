/*
 * Room entity for playlist rows, each optionally tied to a channel through channelSku, that can
 * also be passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the same seven fields in the same order, or fields land in
 * the wrong properties.
 */
package com.fentatix.commons.database

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting or re-keying a channel deletes or re-keys its playlists; a null channelSku links the
 * playlist to no channel.
 */
@Entity(tableName = "playlist_table",
    foreignKeys = arrayOf(ForeignKey(entity = Channel::class,
    parentColumns = arrayOf("sku"),
    childColumns = arrayOf("channelSku"),
    onDelete = ForeignKey.CASCADE,
    onUpdate = ForeignKey.CASCADE
)))
data class Playlist(@PrimaryKey var sku : String,
                    var name: String?,
                    val channelSku: String?,
                    var type: String?,
                    val order: Int,
                    val cover : String?,
                    val description: String?): Parcelable {

    // Both shorter constructors leave channelSku null, so such playlists belong to no channel.
    constructor(sku: String, name: String?, type: String?, order: Int) : this(sku, name, null, type, order, null, null)

    constructor(sku: String, name: String?, type: String?, order: Int, cover: String?, description: String?)
            : this(sku, name, null, type, order, cover, description)


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(name)
        parcel.writeString(channelSku)
        parcel.writeString(type)
        parcel.writeInt(order)
        parcel.writeString(cover)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Playlist> {
        override fun createFromParcel(parcel: Parcel): Playlist {
            // Reads fields in write order; sku must be non-null, so a parcel without it throws.
            return Playlist(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Playlist?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Playlist> = Creator()
    }
}
