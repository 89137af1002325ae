/*
 * Parcelable wrapper that carries one optional TVPResponse between Android components.
 * writeToParcel writes an int presence flag, 1 or 0, and appends the nested object only after a 1;
 * createFromParcel reads that flag first, so both sides must keep the same order.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class APIResponse(
    val tvplayer: TVPResponse?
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

    companion object CREATOR : Parcelable.Creator<APIResponse> {
        override fun createFromParcel(parcel: Parcel): APIResponse {
            return APIResponse(
                if (parcel.readInt() != 0) TVPResponse.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<APIResponse?> {
            return arrayOfNulls(size)
        }
    }
}
