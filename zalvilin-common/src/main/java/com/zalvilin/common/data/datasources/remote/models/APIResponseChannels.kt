/*
 * Carries an optional TVPResponseChannels through a Parcel. A null value is stored as a single int
 * 0, and a present value as int 1 followed by the nested object's own fields. The CREATOR reverses
 * this, and newArray only allocates an array of nulls for the framework.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class APIResponseChannels(
    val tvplayer: TVPResponseChannels?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tvplayer != null) {
            parcel.writeInt(1)
            tvplayer.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<APIResponseChannels> {
        override fun createFromParcel(parcel: Parcel): APIResponseChannels {
            return APIResponseChannels(
                if (parcel.readInt() != 0) TVPResponseChannels.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<APIResponseChannels?> {
            return arrayOfNulls(size)
        }
    }
}
