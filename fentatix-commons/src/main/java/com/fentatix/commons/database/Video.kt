/*
 * Describes one video row, keyed by sku and playlist, for Room storage and for passing between
 * Android components as a Parcelable. The short constructors fill every field they do not take
 * with null, false, 0 or 0f, and they set downloadState to 0. The sku-based helpers derive a
 * related sku or a flag without reading any other field. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order and with the same encoding, or
 * every field after the first mismatch is read wrongly.
 */
package com.fentatix.commons.database

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key is sku and playlist, so a video is stored once per playlist that holds it.
 */
@Entity(tableName = "videos",primaryKeys=["sku", "playlist"])
data class Video(@ColumnInfo(name = "sku") val sku: String, @ColumnInfo(name = "name") val name: String?, @ColumnInfo(name = "description") val description: String?, @ColumnInfo(name = "cover") var cover: String?,
                 @ColumnInfo(name = "cover_vertical") var coverVertical: String?,
                 @ColumnInfo(name = "playlist") var playlistId: String, @ColumnInfo(name = "channel") var channelId: String?, @ColumnInfo(name = "streaming_url") var streamingUrl: String?,
                 @ColumnInfo(name = "order_id") var orderId: String?, @ColumnInfo(name = "download_url") var downloadUrl: String?, @ColumnInfo(name = "download_time") var downloadTime: Int?,
                 @ColumnInfo(name = "download_state") var downloadState: Int, @ColumnInfo(name = "length") var length: Int, @ColumnInfo(name = "live") var live: Boolean,
                 @ColumnInfo(name = "favorite") var favorite: Boolean, @ColumnInfo(name = "timeline") var timeline: Float, @ColumnInfo(name = "updated") var updated: Int?,
                 @ColumnInfo(name = "drm_licence_url") var drmLicenceUrl: String?, @ColumnInfo(name = "drm_token") var drmToken: String?, @ColumnInfo(name = "banner_label") var bannerLabel: String?,
                 @ColumnInfo(name = "banner_class") var bannerClass: String?,@ColumnInfo(name ="captions") var captions:String?,@ColumnInfo(name ="subtitles") var subtitles:String?,
                 @ColumnInfo(name="is_already_seen") var isAlreadySeen:Boolean,@ColumnInfo(name="keywords") var keywords:String?):Parcelable{
    // Length and favorite both default here: length is 0 and favorite is false, as are live and
    // isAlreadySeen, while timeline is 0f.
    constructor(sku: String, name: String?, description: String?, cover: String?, playlistId: String) : this(sku,name,description,cover,null,playlistId,null,null,null,null,null,0,0,false,false,0f,null,null,null,null,null,null,null,false,null)
    constructor(sku: String, name: String?, description: String?, cover: String?,length: Int, playlistId: String):this(sku,name,description,cover,null,playlistId,null,null,null,null,null,0,length,false,false,0f,null,null,null,null,null,null,null,false,null)
    // This is the only short constructor that sets favorite; coverVertical, channelId and the URLs
    // stay null.
    constructor(sku: String, name: String?, description: String?, cover: String?,length: Int, playlistId: String,fav:Boolean):this(sku,name,description,cover,null,playlistId,null,null,null,null,null,0,length,false,fav,0f,null,null,null,null,null,null,null,false,null)


    // Preview items share the sku with the "1:34" part swapped for "1:47"
    fun getPreviewSku():String{
        // replace changes every occurrence, not just the first, and it is case-sensitive because
        // ignoreCase is false. Since sku is non-null, isEmpty only guards against an empty string,
        // which is returned unchanged.
        return if (!TextUtils.isEmpty(sku) && sku.contains("1:34")) sku.replace("1:34","1:47",false) else sku
    }

    // Live streams are recognised by their "1:46:" sku prefix
    fun isLiveStreaming():Boolean{
        return !TextUtils.isEmpty(sku) && sku.startsWith("1:46:")
    }
    // The order of writes here is the wire format, and createFromParcel reads it back one value at
    // a time. Adding a field means inserting it at the same position in both methods.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(cover)
        parcel.writeString(coverVertical)
        parcel.writeString(playlistId)
        parcel.writeString(channelId)
        parcel.writeString(streamingUrl)
        parcel.writeString(orderId)
        parcel.writeString(downloadUrl)
        // Nullable ints are written as a presence flag followed by the value
        if(downloadTime==null){
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeInt(downloadTime!!)
        }
        parcel.writeInt(downloadState)
        parcel.writeInt(length)
        // Booleans go out as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if(live) 1 else 0)
        parcel.writeInt(if(favorite) 1 else 0)
        parcel.writeFloat(timeline)
        // This uses the same presence-flag encoding as downloadTime, so a null updated costs one
        // int and a set one costs two.
        if(updated==null){
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            parcel.writeInt(updated!!)
        }

        parcel.writeString(drmLicenceUrl)
        parcel.writeString(drmToken)
        parcel.writeString(bannerLabel)
        parcel.writeString(bannerClass)
        parcel.writeString(captions)
        parcel.writeString(subtitles)
        parcel.writeInt(if(isAlreadySeen) 1 else 0)
        parcel.writeString(keywords)
    }

    // The value 0 declares that no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Kotlin evaluates named arguments in the order they appear, so each parcel.read call consumes
    // values top to bottom in the written order. For a nullable int, the flag is read first and
    // the value is read only when the flag is non-zero. The !! on sku and playlistId throws if a
    // null string was written.
    class Creator : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(
                    sku = parcel.readString()!!,
                    name = parcel.readString(),
                    description = parcel.readString(),
                    cover = parcel.readString(),
                    coverVertical = parcel.readString(),
                    playlistId = parcel.readString()!!,
                    channelId = parcel.readString(),
                    streamingUrl = parcel.readString(),
                    orderId = parcel.readString(),
                    downloadUrl = parcel.readString(),
                    downloadTime = if (parcel.readInt() == 0) null else parcel.readInt(),
                    downloadState = parcel.readInt(),
                    length = parcel.readInt(),
                    live = parcel.readInt() != 0,
                    favorite = parcel.readInt() != 0,
                    timeline = parcel.readFloat(),
                    updated = if (parcel.readInt() != 0) parcel.readInt() else null,
                    drmLicenceUrl = parcel.readString(),
                    drmToken = parcel.readString(),
                    bannerLabel = parcel.readString(),
                    bannerClass = parcel.readString(),
                    captions = parcel.readString(),
                    subtitles = parcel.readString(),
                    isAlreadySeen = parcel.readInt()!=0,
                    keywords = parcel.readString()
            )
        }

        /**
         * The slots start as null, and the framework fills them when it unparcels an array.
         */
        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = Creator()
    }

}
