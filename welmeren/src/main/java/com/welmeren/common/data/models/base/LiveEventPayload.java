/*
 * Carries a live event's id and display strings between Android components as an immutable
 * Parcelable. Strings are read back purely by position, so writeToParcel and the Parcel
 * constructor must keep the same nine-field order. CREATOR is how Android rebuilds the object.
 */
package com.welmeren.common.data.models.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the live event screen needs: the event id and the labels known when it was opened.
 */
public class LiveEventPayload implements Parcelable {

    public final String showId;
    public final String title;
    public final String subtitle;
    public final String imageUrl;
    public final String description;
    public final String localisedDate;
    public final String localisedTime;
    public final String venue;
    public final String sectionTitle;

    public LiveEventPayload(String showId, String title, String subtitle, String imageUrl, String description,
                            String localisedDate, String localisedTime, String venue, String sectionTitle) {
        this.showId = showId;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.description = description;
        this.localisedDate = localisedDate;
        this.localisedTime = localisedTime;
        this.venue = venue;
        this.sectionTitle = sectionTitle;
    }

    protected LiveEventPayload(Parcel in) {
        // Reads in the order writeToParcel writes: showId, title, subtitle, imageUrl, description,
        // date, time, venue, sectionTitle. Java evaluates the arguments left to right, so each
        // readString lands in its field.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<LiveEventPayload> CREATOR = new Creator<LiveEventPayload>() {
        @Override
        public LiveEventPayload createFromParcel(Parcel in) {
            return new LiveEventPayload(in);
        }

        @Override
        public LiveEventPayload[] newArray(int size) {
            return new LiveEventPayload[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are allowed; writeString records null and readString returns it.
        dest.writeString(showId);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeString(localisedDate);
        dest.writeString(localisedTime);
        dest.writeString(venue);
        dest.writeString(sectionTitle);
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so no content flags.
        return 0;
    }
}
