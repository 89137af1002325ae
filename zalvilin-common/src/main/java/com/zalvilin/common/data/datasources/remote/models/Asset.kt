/*
 * Describes one programme asset parsed from JSON, and also accepts channelId under the key
 * channel_id. It copies the asset through a Parcel field by field. Strings and non-null ints are
 * written directly. The nullable episode and season are written as a presence flag followed by the
 * value, and CREATOR reads them back from the same positions.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Asset(
    val assetId: Int,
    val airAt: String? = null,
    val availableUntil: String? = null,
    val category: String? = null,
    @SerializedName(value = "channelId", alternate = ["channel_id"]) val channelId: Int,
    val desc: String? = null,
    val duration: String? = null,
    val episode: Int? = null,
    val programmeId: String? = null,
    val season: Int? = null,
    val seriesId: String? = null,
    val seriesTitle: String? = null,
    val subtitle: String? = null,
    val thumbnail: String? = null,
    val title: String? = null,
    val end: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(assetId)
            writeString(airAt)
            writeString(availableUntil)
            writeString(category)
            writeInt(channelId)
            writeString(desc)
            writeString(duration)
            // Episode and season go through the flag helpers below because Parcel.writeInt cannot
            // hold null.
            writeEpisode()
            writeString(programmeId)
            writeSeason()
            writeString(seriesId)
            writeString(seriesTitle)
            writeString(subtitle)
            writeString(thumbnail)
            writeString(title)
            writeString(end)
        }
    }

    /**
     * Writes 0 for null, or 1 and then the value: episode 3 becomes the ints 1, 3, while null
     * becomes the single int 0.
     */
    private fun Parcel.writeEpisode() {
        if (episode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(episode)
        }
    }

    private fun Parcel.writeSeason() {
        if (season == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(season)
        }
    }


    companion object CREATOR : Parcelable.Creator<Asset> {
        override fun createFromParcel(parcel: Parcel): Asset =
            with(parcel) {
                // The arguments are positional and must follow the exact order of writeToParcel.
                // Swapping two reads would put airAt into availableUntil, or shift every field
                // after it.
                Asset(
                    readInt(),
                    readString(),
                    readString(),
                    readString(),
                    readInt(),
                    readString(),
                    readString(),
                    readEpisode(),
                    readString(),
                    readSeason(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }

        override fun newArray(size: Int): Array<Asset?> = arrayOfNulls(size)

        /**
         * Reads the flag first and only then the value, so a 0 flag uses up one int and a 1 flag
         * uses up two, mirroring writeEpisode.
         */
        private fun Parcel.readEpisode(): Int? =
            if (readInt() == 0) null
            else readInt()

        private fun Parcel.readSeason(): Int? =
            if (readInt() == 0) null
            else readInt()
    }

}
