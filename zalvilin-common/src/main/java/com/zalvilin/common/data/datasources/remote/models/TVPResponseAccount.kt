/*
 * Holds the same endpoint, status and time envelope as TVPResponse, but Gson maps the JSON key
 * response onto accountData, an optional AccountData. Parceling writes the three nullable strings,
 * then an int flag, and only when that flag is 1 the nested AccountData, so createFromParcel must
 * read in exactly that order.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TVPResponseAccount(
        val endpoint: String?,
        val status: String?,
        val time: String?,
        @SerializedName(value = "response") val accountData: AccountData?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TVPResponseAccount> = Creator()
    }

    class Creator : Parcelable.Creator<TVPResponseAccount> {
        override fun createFromParcel(parcel: Parcel): TVPResponseAccount {
            // A nonzero flag hands the parcel to AccountData's creator, which must read exactly
            // what AccountData.writeToParcel wrote or later reads fall out of step; a 0 gives null
            // accountData.
            return TVPResponseAccount(
                    endpoint = parcel.readString(),
                    status = parcel.readString(),
                    time = parcel.readString(),
                    accountData = if (parcel.readInt() != 0) AccountData.CREATOR.createFromParcel(parcel) as AccountData else null
            )
        }

        override fun newArray(size: Int): Array<TVPResponseAccount?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endpoint)
        parcel.writeString(status)
        parcel.writeString(time)
        // Presence flag, followed by the nested data when present
        val accountData = this.accountData
        if (accountData != null) {
            parcel.writeInt(1)
            accountData.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
