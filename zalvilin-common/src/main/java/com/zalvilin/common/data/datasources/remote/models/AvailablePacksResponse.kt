/*
 * Models a remote response listing available products, benefit rows and a clause string, with Gson
 * mapping JSON names through @SerializedName. Product is parcelled by hand: writeToParcel and
 * CREATOR.createFromParcel must handle its six fields in the same order.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AvailablePacksResponse(
    val products: List<Product>,

    val benefits: List<Benefit>,

    val clause: String
) {
    data class Benefit(
        val header: String,

        val id: String?,

        @SerializedName("rows")
        val columns: List<Column>
    ) {
        data class Column(
            val type: Type,

            val value: String
        ) {
            enum class Type {
                @SerializedName("text")
                TEXT,
                @SerializedName("tick")
                TICK,
                @SerializedName("imagesAndLink")
                IMAGES_AND_LINK
            }
        }
    }

    @SuppressLint("ParcelCreator")
    data class Product(
        val name: String,

        val code: String,

        val productIdentifier: String? = null,

        var disabled: Boolean = false,

        var hidden: Boolean = false,

        var index: Int
    ) : Parcelable {
        /**
         * The booleans are stored as ints, 1 for true and 0 for false, because they are written
         * with writeInt. The order (name, code, productIdentifier, disabled, hidden, index) must
         * match createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(code)
            dest.writeString(productIdentifier)
            dest.writeInt(if (disabled) 1 else 0)
            dest.writeInt(if (hidden) 1 else 0)
            dest.writeInt(index)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                // This reads the fields in the order they were written. A null name or code throws
                // because of !!, and any nonzero int reads back as true.
                return Product(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }
}
