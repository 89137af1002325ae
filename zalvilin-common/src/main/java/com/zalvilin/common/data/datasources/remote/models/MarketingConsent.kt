/*
 * Carries a marketing-consent answer (an Int accepted flag and an optional date) through a Parcel,
 * which the Parcel constructor and writeToParcel read and write field by field.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class MarketingConsent(
    val accepted: Int,
    val date: String?
) : Parcelable {
    /**
     * Reads in writeToParcel's order, accepted then date; changing either order alone would
     * misread the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(accepted)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarketingConsent> {
        override fun createFromParcel(parcel: Parcel): MarketingConsent {
            return MarketingConsent(parcel)
        }

        override fun newArray(size: Int): Array<MarketingConsent?> {
            return arrayOfNulls(size)
        }
    }
}
