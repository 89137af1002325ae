/*
 * Wraps an optional Advertising block and parcels it behind a presence flag. writeToParcel puts 1
 * and then the nested fields, or 0 alone; the Parcel constructor reads that flag first to decide
 * whether to call Advertising's CREATOR.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Stream metadata; advertising says which ad breaks the stream carries.
 */
data class Metadata(
    val advertising: Advertising?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) Advertising.CREATOR.createFromParcel(parcel) else null)

    /**
     * The nested write has to come right after the flag, because the reader consumes Advertising's
     * fields at that exact position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (advertising != null) {
            parcel.writeInt(1)
            advertising.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Metadata> {
        override fun createFromParcel(parcel: Parcel): Metadata {
            return Metadata(parcel)
        }

        override fun newArray(size: Int): Array<Metadata?> {
            return arrayOfNulls(size)
        }
    }
}
