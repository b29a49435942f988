/*
 * Holds a timestamp and a list of Line values that Gson fills through the @Expose fields, and
 * carries them between Android components as a Parcelable. writeToParcel writes the timestamp
 * before the typed list, and the Parcel constructor reads them back in that order.
 */
package com.is.android.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.is.android.domain.network.location.line.Line;

import java.util.ArrayList;
import java.util.List;

public class LinesResponse implements Parcelable {

    public static final Creator<LinesResponse> CREATOR = new Creator<LinesResponse>() {
        @Override
        public LinesResponse createFromParcel(Parcel source) {
            return new LinesResponse(source);
        }

        @Override
        public LinesResponse[] newArray(int size) {
            return new LinesResponse[size];
        }
    };

    @Expose private String timestamp;
    /**
     * Starts empty so callers get an empty list instead of null before anything is set; a null
     * list written to a Parcel is read back as null.
     */
    @Expose private List<Line> lines = new ArrayList<>();

    public LinesResponse() {

    }

    /**
     * Reads in the same order writeToParcel writes, relying on Line.CREATOR to rebuild each
     * element.
     */
    protected LinesResponse(Parcel in) {
        this.timestamp = in.readString();
        this.lines = in.createTypedArrayList(Line.CREATOR);
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<Line> getLines() {
        return lines;
    }

    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timestamp);
        dest.writeTypedList(this.lines);
    }
}
