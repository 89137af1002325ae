/*
 * Carries a channel logo as one nullable string between Android components; CREATOR rebuilds it
 * through the Parcel constructor.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Channel logo; composite is the image URL the lists load.
 */
data class Logo(
    val composite: String?
) : Parcelable {
    /**
     * A null composite comes back as null, because Parcel's writeString and readString both accept
     * null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(composite)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Logo> {
        override fun createFromParcel(parcel: Parcel): Logo {
            return Logo(parcel)
        }

        override fun newArray(size: Int): Array<Logo?> {
            return arrayOfNulls(size)
        }
    }
}
