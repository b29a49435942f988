/*
 * Groups one line with two lists of its disruptions, current and future, and carries all three
 * through a Parcel as values in a fixed order. getAllDisruptions joins the two lists into a new
 * one for callers that need them together. getLinesFromCurrentDisruptions reads only the current
 * list.
 */
package com.is.android.domain.disruptions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A line's disruptions, those under way and those to come.
 */
public class LineTimeSortedLinesDisruptions implements Parcelable {
    private com.is.android.domain.network.location.line.Line line;
    private java.util.List<LinesDisruption> current;
    private java.util.List<LinesDisruption> future;

    public LineTimeSortedLinesDisruptions() {
    }

    protected LineTimeSortedLinesDisruptions(Parcel in) {
        line = (com.is.android.domain.network.location.line.Line) in.readValue(getClass().getClassLoader());
        // The cast is unchecked, so a wrong element type shows up only when an element is used;
        // readValue rebuilds each element through its own CREATOR.
        current = (java.util.List<LinesDisruption>) in.readValue(getClass().getClassLoader());
        future = (java.util.List<LinesDisruption>) in.readValue(getClass().getClassLoader());
    }

    public com.is.android.domain.network.location.line.Line getLine() {
        return line;
    }

    public java.util.List<LinesDisruption> getCurrentDisruptions() {
        return current;
    }

    public java.util.List<LinesDisruption> getFutureDisruptions() {
        return future;
    }

    /** The current disruptions, then the future ones. */
    public java.util.List<LinesDisruption> getAllDisruptions() {
        // Always a new list, never null. A null list counts as empty, so 2 current and 1 future
        // give 3 items, current first, and changing the result leaves the stored lists as they
        // were.
        java.util.List<LinesDisruption> all = new java.util.ArrayList<>();
        if (current != null) all.addAll(current);
        if (future != null) all.addAll(future);
        return all;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(line);
        dest.writeValue(current);
        dest.writeValue(future);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LineTimeSortedLinesDisruptions> CREATOR = new Creator<LineTimeSortedLinesDisruptions>() {
        @Override
        public LineTimeSortedLinesDisruptions createFromParcel(Parcel source) {
            return new LineTimeSortedLinesDisruptions(source);
        }

        @Override
        public LineTimeSortedLinesDisruptions[] newArray(int size) {
            return new LineTimeSortedLinesDisruptions[size];
        }
    };
}
