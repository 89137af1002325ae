/*
 * Holds ad settings that Gson parses from the pre_rolls, mid_rolls, post_rolls, csai and ssai JSON
 * keys. It answers whether pre-rolls or SSAI name a given provider, and copies all five strings
 * through a Parcel in one fixed order.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Advertising(
    @SerializedName("pre_rolls")
    private val preRolls: String?,
    @SerializedName("mid_rolls") private val midRolls: String? = null,
    @SerializedName("post_rolls") private val postRolls: String? = null,
    private val csai: String? = null,
    private val ssai: String? = null
) : Parcelable {
    /**
     * Compares ignoring case, so "SpotX" matches, and a null preRolls gives false.
     */
    fun hasSpotXPreroll() = SPOTX.equals(preRolls, ignoreCase = true)
    fun hasWurlSSAI() = WURL.equals(ssai, ignoreCase = true)

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in Creator.createFromParcel, because a Parcel
     * holds values only by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(preRolls)
        dest.writeString(midRolls)
        dest.writeString(postRolls)
        dest.writeString(csai)
        dest.writeString(ssai)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Advertising> = Creator()
        private const val SPOTX = "spotx"
        private const val WURL = "wurl"
    }

    class Creator : Parcelable.Creator<Advertising> {
        override fun createFromParcel(`in`: Parcel): Advertising {
            return Advertising(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<Advertising?> {
            return arrayOfNulls(size)
        }
    }

}
