/*
 * Carries three optional message strings through an Android Parcel. The Parcel stores values by
 * position, not by name, so writeToParcel and createFromParcel must use the same field order.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class RestrictionMessage(
        val alert_title: String?,
        val alert_message: String?,
        val message: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alert_title)
        parcel.writeString(alert_message)
        parcel.writeString(message)
    }

    class Creator : Parcelable.Creator<RestrictionMessage> {

        /**
         * Reads in the order alert_title, alert_message, message, which matches the writes above.
         * Reordering either side would put strings into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel) = RestrictionMessage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<RestrictionMessage>(size)
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }
}
