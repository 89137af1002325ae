/*
 * Makes the single-field APIResponse value Parcelable. Its TVPResponse is written as a nested
 * Parcelable and rebuilt through CREATOR.
 */
package com.zalvilin.common.data.datasources.remote.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_APIResponse extends $AutoValue_APIResponse {
    AutoValue_APIResponse(TVPResponse tvplayer) {
        super(tvplayer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel must read back exactly this one Parcelable. Adding a field means
        // changing both sides in the same order.
        dest.writeParcelable(tvplayer(), flags);
    }

    public static final Parcelable.Creator<AutoValue_APIResponse> CREATOR
            = new Parcelable.Creator<AutoValue_APIResponse>() {
        @Override
        public AutoValue_APIResponse createFromParcel(Parcel in) {
            // TVPResponse's class loader is passed so the nested Parcelable's class can be
            // resolved when it is read back.
            return new AutoValue_APIResponse(
                    in.readParcelable(TVPResponse.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_APIResponse[] newArray(int size) {
            return new AutoValue_APIResponse[size];
        }
    };
}
