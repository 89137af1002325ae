/*
 * Wraps the recording payload under the JSON key tvplayer so Gson can parse the response. It
 * parcels itself by handing off entirely to the inner object, so the parcel holds only what
 * TvplayerRecording writes and reads.
 */
package com.zalvilin.common.data.datasources.remote.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ApiResponseRecording(@SerializedName("tvplayer") val tvplayer: TvplayerRecording) :
    Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        tvplayer.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<ApiResponseRecording> {
        override fun createFromParcel(parcel: Parcel): ApiResponseRecording =
            ApiResponseRecording(TvplayerRecording.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<ApiResponseRecording?> = arrayOfNulls(size)
    }

}
