/*
 * Pairs a disruption title with the ids of the lines it touches and carries both through a Parcel,
 * read back in the order written. getLinesFromCurrentDisruptions looks each of these ids up in the
 * line registry.
 */
package com.is.android.domain.disruptions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A disruption and the ids of the lines it touches.
 */
public class LinesDisruption implements Parcelable {
    private String title;
    private java.util.List<String> lines;

    public LinesDisruption() {
    }

    protected LinesDisruption(Parcel in) {
        title = (String) in.readValue(getClass().getClassLoader());
        // Unchecked cast; a null list stays null, which getLinesFromCurrentDisruptions treats as
        // empty.
        lines = (java.util.List<String>) in.readValue(getClass().getClassLoader());
    }

    public String getTitle() {
        return title;
    }

    public java.util.List<String> getLines() {
        return lines;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(lines);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinesDisruption> CREATOR = new Creator<LinesDisruption>() {
        @Override
        public LinesDisruption createFromParcel(Parcel source) {
            return new LinesDisruption(source);
        }

        @Override
        public LinesDisruption[] newArray(int size) {
            return new LinesDisruption[size];
        }
    };
}
