/*
 * Holds a subscription pack as received from the remote API, with Gson filling the fields and
 * mapping the JSON key can_cancel to cancelable. The class is Parcelable so a pack can be passed
 * between Android components: writeToParcel flattens it and the Parcel constructor rebuilds it.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Pack(
    val id: Int,
    val addonCode: String?,
    val name: String?,
    val service: String?,
    val channels: List<String>?,
    val type: String?,
    val order: String?,
    val status: String?,
    @SerializedName("can_cancel")
    val cancelable: Boolean,
    val vendors: List<String>?
) : Parcelable {
    companion object {
        const val TYPE_PAID = "PAID"
        const val FIELD_ADDONCODE_VALUE_ESSENTIAL = "essential"

        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Pack> = object : Parcelable.Creator<Pack> {
            override fun createFromParcel(source: Parcel) = Pack(source)
            override fun newArray(size: Int) = arrayOfNulls<Pack>(size)
        }
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so reordering either side
     * shifts and corrupts every later field.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.createStringArrayList(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt() != 0,
        source.createStringArrayList()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(addonCode)
        writeString(name)
        writeString(service)
        writeStringList(channels)
        writeString(type)
        writeString(order)
        writeString(status)
        // The Boolean travels as an int: true is written as 1 and false as 0, and the reader
        // treats any nonzero value as true.
        writeInt((if (cancelable) 1 else 0))
        writeStringList(vendors)
    }
}
