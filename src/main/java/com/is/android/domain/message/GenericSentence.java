/*
 * Holds a single line of text with its id, the smallest unit of a message, filled from JSON via
 * Gson and passed as a Parcelable.
 */
package com.is.android.domain.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class GenericSentence implements Parcelable {
    @Expose
    private int id;
    @Expose
    private String line;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.line);
    }

    public GenericSentence() {
    }

    protected GenericSentence(Parcel in) {
        this.id = in.readInt();
        this.line = in.readString();
    }

    /**
     * Used by GenericParagraph to rebuild its list of lines from a parcel.
     */
    public static final Creator<GenericSentence> CREATOR = new Creator<GenericSentence>() {
        @Override
        public GenericSentence createFromParcel(Parcel source) {
            return new GenericSentence(source);
        }

        @Override
        public GenericSentence[] newArray(int size) {
            return new GenericSentence[size];
        }
    };
}
