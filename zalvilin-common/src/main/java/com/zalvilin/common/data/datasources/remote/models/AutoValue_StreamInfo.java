/*
 * Lets a value holding two nullable strings, stream and drmToken, pass through an Android Parcel.
 * writeToParcel writes each one in that order as an int flag, 0 when present and 1 when null,
 * followed by the string only when present. CREATOR reads the same sequence back, so both sides
 * must keep the same order.
 */
package com.zalvilin.common.data.datasources.remote.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_StreamInfo extends $AutoValue_StreamInfo {

    public static final Parcelable.Creator<AutoValue_StreamInfo> CREATOR = new Parcelable.Creator<AutoValue_StreamInfo>() {
        @Override
        public AutoValue_StreamInfo createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the first flag and string become stream
            // and the second pair becomes drmToken; a flag of 1 skips the string and gives null.
            return new AutoValue_StreamInfo( 
                in.readInt() == 0 ? in.readString() : null,
                in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_StreamInfo[] newArray(int size) {
            return new AutoValue_StreamInfo[size];
        }
    };

    AutoValue_StreamInfo(
        String stream,
        String drmToken) {
        super(stream, drmToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (stream() == null) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
            dest.writeString(stream());
		}
        if (drmToken() == null) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
            dest.writeString(drmToken());
		}
    }

}
