/*
 * Lets a response value holding categories, channels, videos, stream info and auth travel through
 * an Android Parcel. The five fields are written and read in one fixed order, and both sides must
 * keep that order identical.
 */
package com.zalvilin.common.data.datasources.remote.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_ResponseData extends $AutoValue_ResponseData {

    AutoValue_ResponseData(
            final List<Category> categories,
            final List<Channel> channels,
            final List<Video> videos,
            final StreamInfo streamInfo,
            final Auth auth) {
        super(categories, channels, videos, streamInfo, auth);
    }

    /**
     * Rebuilds an instance by reading the lists and parcelables in the exact order writeToParcel
     * wrote them. Each element class's loader is passed so the stored items can be restored.
     */
    public static final Parcelable.Creator<AutoValue_ResponseData> CREATOR = new Parcelable.Creator<AutoValue_ResponseData>() {
        @Override
        public AutoValue_ResponseData createFromParcel(Parcel in) {
            return new AutoValue_ResponseData(
                in.readArrayList(Category.class.getClassLoader()),
                in.readArrayList(Channel.class.getClassLoader()),
                in.readArrayList(Video.class.getClassLoader()),
                (StreamInfo) in.readParcelable(StreamInfo.class.getClassLoader()),
                (Auth) in.readParcelable(Auth.class.getClassLoader()));
        }

        @Override
        public AutoValue_ResponseData[] newArray(int size) {
            return new AutoValue_ResponseData[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that readArrayList turns back into null, so null and
        // empty lists stay distinct.
        dest.writeList(categories());
        dest.writeList(channels());
        dest.writeList(videos());
        dest.writeParcelable(streamInfo(), flags);
        dest.writeParcelable(auth(), flags);
    }

}
