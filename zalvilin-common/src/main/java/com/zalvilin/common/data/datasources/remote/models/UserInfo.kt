/*
 * Holds a user's profile strings and two optional consent objects, and turns them into an Android
 * Parcel. It writes six nullable strings, then, for each consent, an int marker followed by that
 * consent's fields when present. createFromParcel reads everything back in the same order, so a
 * new field must go in the same position in both methods.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
    val code: String?,
    val name: String?,
    val email: String?,
    val dateOfBirth: String?,
    val gender: String?,
    val postcode: String?,
    val marketingConsent: MarketingConsent?,
    val targetingConsent: TargetingConsent?
) :
    Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(code)
            writeString(name)
            writeString(email)
            writeString(dateOfBirth)
            writeString(gender)
            writeString(postcode)
            // The marker tells the reader whether consent fields follow; a null consent writes
            // only 0 and nothing else.
            if(marketingConsent!=null){
                writeInt(1)
                marketingConsent.writeToParcel(this, 0)
            }else {
                writeInt(0)
            }

            if(targetingConsent!=null){
                writeInt(1)
                targetingConsent.writeToParcel(this, 0)
            }else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(source: Parcel) = UserInfo(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if(source.readInt()!=0){
                    MarketingConsent.CREATOR.createFromParcel(source)
                }else {
                    null
                },
                if(source.readInt()!=0){
                    TargetingConsent.CREATOR.createFromParcel(source)
                }else {
                    null
                }
            )
            override fun newArray(size: Int) = arrayOfNulls<UserInfo>(size)
        }
    }
}
