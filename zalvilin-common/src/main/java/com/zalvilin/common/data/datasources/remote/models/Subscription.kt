/*
 * Holds one subscription record as Gson-mapped strings and moves it between Android components as
 * a Parcelable. Every text field defaults to an empty string, so a missing JSON key or a null read
 * back from a parcel still yields a non-null value. writeToParcel and Creator.createFromParcel
 * must handle fields in the same order, with readOnly stored as an int between the ninth and tenth
 * strings; changing the order on one side only shifts every later read. isMonthly derives its
 * answer from the two current-period timestamps.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.Months

data class Subscription(
    val activatedAt: String = "",
    val canceledAt: String = "",
    val vendor: String = "",
    val code: String = "",
    @SerializedName(value = "currentPeriodStartedAt", alternate = ["currentPeriodStart"])
    val currentPeriodStartedAt: String = "",
    @SerializedName(value = "currentPeriodEndsAt", alternate = ["currentPeriodEnd"])
    val currentPeriodEndsAt: String = "",
    val description: String = "",
    val expiresAt: String = "",
    val name: String = "",
    val readOnly: Boolean = false,
    val state: String = "",
    val trialEndsAt: String = "",
    val trialStartedAt: String = "",
    val uuid: String = ""
) : Parcelable {

    /**
     * Counts whole months between period start and end with Joda's Months.monthsBetween, which
     * truncates partial months: a period from the 15th to the 15th of the next month gives 1 and
     * returns true, while ending on the 14th gives 0 and returns false. DateTime.parse takes ISO
     * 8601 text and throws on anything it cannot parse.
     */
    fun isMonthly(): Boolean {
        val startDate = DateTime.parse(currentPeriodStartedAt)
        val endDate = DateTime.parse(currentPeriodEndsAt)

        val months = Months.monthsBetween(startDate, endDate)

        return months.months == 1
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the name Android looks up when recreating
         * the object from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = Creator()
    }

    class Creator : Parcelable.Creator<Subscription> {
        /**
         * Reads values back with readString, and orEmpty turns a null result into an empty string;
         * any nonzero int becomes readOnly true.
         */
        override fun createFromParcel(parcel: Parcel): Subscription {
            return Subscription(
                activatedAt = parcel.readString().orEmpty(),
                canceledAt = parcel.readString().orEmpty(),
                vendor = parcel.readString().orEmpty(),
                code = parcel.readString().orEmpty(),
                currentPeriodStartedAt = parcel.readString().orEmpty(),
                currentPeriodEndsAt = parcel.readString().orEmpty(),
                description = parcel.readString().orEmpty(),
                expiresAt = parcel.readString().orEmpty(),
                name = parcel.readString().orEmpty(),
                readOnly = parcel.readInt() != 0,
                state = parcel.readString().orEmpty(),
                trialEndsAt = parcel.readString().orEmpty(),
                trialStartedAt = parcel.readString().orEmpty(),
                uuid = parcel.readString().orEmpty()
            )
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activatedAt)
        parcel.writeString(canceledAt)
        parcel.writeString(vendor)
        parcel.writeString(code)
        parcel.writeString(currentPeriodStartedAt)
        parcel.writeString(currentPeriodEndsAt)
        parcel.writeString(description)
        parcel.writeString(expiresAt)
        parcel.writeString(name)
        parcel.writeInt(if (readOnly) 1 else 0)
        parcel.writeString(state)
        parcel.writeString(trialEndsAt)
        parcel.writeString(trialStartedAt)
        parcel.writeString(uuid)
    }
}
