/*
 * Parcelable envelope around an optional TVPResponseAccount. It is serialized with a leading int
 * flag: 1 followed by the nested account payload, or 0 alone for null. createFromParcel reads that
 * flag before anything else, so changing the write order would misalign every later read from the
 * same parcel.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class APIResponseAccount(
    val tvplayer: TVPResponseAccount?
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

    companion object CREATOR : Parcelable.Creator<APIResponseAccount> {
        override fun createFromParcel(parcel: Parcel): APIResponseAccount {
            return APIResponseAccount(
                if (parcel.readInt() != 0) TVPResponseAccount.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<APIResponseAccount?> {
            return arrayOfNulls(size)
        }
    }
}
