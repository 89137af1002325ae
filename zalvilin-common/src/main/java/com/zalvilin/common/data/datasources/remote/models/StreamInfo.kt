/*
 * Holds a stream string, a DRM token string and optional Metadata, and writes them to a Parcel in
 * that order. Creator reads them back in the same order.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class StreamInfo(val stream: String?, val drmToken: String?,
                      val metadata: Metadata?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stream)
        parcel.writeString(drmToken)
        // Mark the value as present
        if (metadata != null) {
            // The int flag before Metadata tells the reader whether Metadata data follows, so a
            // null value cannot be mistaken for the start of the next value.
            parcel.writeInt(1)
            metadata.writeToParcel(parcel, 0)
        } else {
            // Mark the value as null
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<StreamInfo> {
        override fun createFromParcel(parcel: Parcel) = StreamInfo(
                parcel.readString(),
                parcel.readString(),
                // Non-zero marks a non-null value
                if (parcel.readInt() != 0) {
                    // This must consume exactly what metadata.writeToParcel wrote, or later reads
                    // from the same Parcel fall out of step.
                    Metadata.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
        )

        override fun newArray(size: Int) = arrayOfNulls<StreamInfo>(size)
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }
}
