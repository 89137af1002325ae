/*
 * Carries one help entry between Android components as a Parcelable. writeToParcel writes id,
 * question and answer, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.fentatix.commons.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question and its answer of the help pages.
 */
public class Faq implements Parcelable {

    private int id;
    private String question;
    private String answer;

    public Faq(int id, String question, String answer) {
        this.id = id;
        this.question = question;
        this.answer = answer;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other mixes
     * up the values.
     */
    protected Faq(Parcel in) {
        id = in.readInt();
        question = in.readString();
        answer = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(question);
        dest.writeString(answer);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are set.
        return 0;
    }

    public static final Creator<Faq> CREATOR = new Creator<Faq>() {
        @Override
        public Faq createFromParcel(Parcel in) {
            return new Faq(in);
        }

        @Override
        public Faq[] newArray(int size) {
            return new Faq[size];
        }
    };
}
