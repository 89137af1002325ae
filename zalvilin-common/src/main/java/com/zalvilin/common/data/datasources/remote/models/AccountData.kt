/*
 * Parcelable account snapshot that combines user info (read by Gson from the "account" key), one
 * current subscription, lists of subscriptions and packs, and an error string. writeToParcel and
 * createFromParcel must mirror each other field by field. Each nullable object or list is preceded
 * by a 1/0 presence flag, each list also by its size, and the error string comes last.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AccountData(
        @SerializedName("account")
        val userInfo: UserInfo?,
        val subscription: Subscription?,
        val subscriptions: List<Subscription>?,
        val packs: List<Pack>?,
        val error: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (userInfo != null) {
            parcel.writeInt(1)
            userInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (subscription != null) {
            parcel.writeInt(1)
            subscription.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Lists are written as flag 1, then the size, then each element, so two subscriptions give
        // 1, 2, element, element. An empty list still writes 1 then 0, so it comes back empty
        // rather than null.
        if (subscriptions != null) {
            parcel.writeInt(1)
            parcel.writeInt(subscriptions.size)
            subscriptions.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (packs != null) {
            parcel.writeInt(1)
            parcel.writeInt(packs.size)
            packs.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // Parcel.writeString accepts null, so error needs no separate presence flag.
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountData> {
        override fun createFromParcel(parcel: Parcel): AccountData {
            return AccountData(
                if (parcel.readInt() != 0) UserInfo.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Subscription.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.let {
                    // The size is read only after a nonzero flag, which matches the write order,
                    // and it also presizes the ArrayList.
                    val size = it.readInt()
                    ArrayList<Subscription>(size).apply {
                        for (i in 0 until size) {
                            add(Subscription.CREATOR.createFromParcel(it))
                        }
                    }
                } else null,
                if (parcel.readInt() != 0) parcel.let {
                    val size = it.readInt()
                    ArrayList<Pack>(size).apply {
                        for (i in 0 until size) {
                            add(Pack.CREATOR.createFromParcel(it))
                        }
                    }
                } else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AccountData?> {
            return arrayOfNulls(size)
        }
    }
}
