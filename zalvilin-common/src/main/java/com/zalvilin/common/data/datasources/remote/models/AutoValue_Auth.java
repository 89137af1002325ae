/*
 * Parcels the two nullable Strings of Auth, expires first and then accessToken. Each is preceded
 * by an int marker: 1 means null, and 0 means the string follows.
 */
package com.zalvilin.common.data.datasources.remote.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Auth extends $AutoValue_Auth {
    AutoValue_Auth(String expires, String accessToken) {
        super(expires, accessToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: expires null and accessToken "t" are written as 1, 0, "t". Reading checks the
        // markers in the same order.
        if (expires() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(expires());
        }
        if (accessToken() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(accessToken());
        }
    }

    public static final Parcelable.Creator<AutoValue_Auth> CREATOR
            = new Parcelable.Creator<AutoValue_Auth>() {
        @Override
        public AutoValue_Auth createFromParcel(Parcel in) {
            // Java evaluates constructor arguments left to right, so expires is read before
            // accessToken, matching writeToParcel.
            return new AutoValue_Auth(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override
        public AutoValue_Auth[] newArray(int size) {
            return new AutoValue_Auth[size];
        }
    };
}
