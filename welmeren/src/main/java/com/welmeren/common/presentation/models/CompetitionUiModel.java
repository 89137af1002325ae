/*
 * Carries a competition between screens as a Parcelable: writeToParcel writes the five text
 * fields, then the submission type list, then the tool, and the Parcel constructor reads them back
 * in that same order.
 */
package com.welmeren.common.presentation.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A competition: its page texts and images, and what kind of entry it takes (e.g. an image made
 * with the artpad).
 */
public class CompetitionUiModel implements Parcelable {

    public String id;
    public String title;
    public String description;
    public String backgroundImageUrl;
    public String headerImageUrl;
    public List<String> submissionTypes = new ArrayList<>();
    public String submissionTool;

    public CompetitionUiModel() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; a new field has to go in at the same place
     * in both methods, or every later field reads the wrong value.
     */
    protected CompetitionUiModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        backgroundImageUrl = in.readString();
        headerImageUrl = in.readString();
        // Field initializers run before this body, so submissionTypes already holds the empty list
        // that is filled here.
        in.readStringList(submissionTypes);
        submissionTool = in.readString();
    }

    public static final Creator<CompetitionUiModel> CREATOR = new Creator<CompetitionUiModel>() {
        @Override
        public CompetitionUiModel createFromParcel(Parcel in) {
            return new CompetitionUiModel(in);
        }

        @Override
        public CompetitionUiModel[] newArray(int size) {
            return new CompetitionUiModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(backgroundImageUrl);
        dest.writeString(headerImageUrl);
        dest.writeStringList(submissionTypes);
        dest.writeString(submissionTool);
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    /**
     * Returns the list itself, so changes the caller makes show up in this model and in what it
     * later writes to a parcel.
     */
    public List<String> getSubmissionTypes() {
        return submissionTypes;
    }

    public String getSubmissionTool() {
        return submissionTool;
    }
}
