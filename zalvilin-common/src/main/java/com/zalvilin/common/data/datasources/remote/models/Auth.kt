/*
 * Holds an access token and its expiry as strings, and passes both through a Parcel, written and
 * read in the order expires, then accessToken.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class Auth(val expires: String?, val accessToken: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(expires)
        dest.writeString(accessToken)
    }

    companion object CREATOR : Parcelable.Creator<Auth> {
        override fun createFromParcel(parcel: Parcel): Auth =
            Auth(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Auth?> = arrayOfNulls(size)
    }

}
