/*
 * Category holds an optional title and a count, and it is parcelled by hand. createFromParcel
 * reads the title and then the count, the same order that writeToParcel writes them, so a null
 * title comes back as null.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class Category(
    val title: String?,
    val count: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(title)
        parcel.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel.readString(), parcel.readInt())
        }


        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }

    }
    override fun describeContents(): Int {
        return 0
    }
}
