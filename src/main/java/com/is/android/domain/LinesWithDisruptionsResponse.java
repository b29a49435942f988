/*
 * Holds a timestamp, a list of lines and a separate list of line disruptions, all filled by Gson
 * through the @Expose fields, and carries them between Android components as a Parcelable. The two
 * lists are independent here: nothing in this class links a disruption to a line or keeps the two
 * in step. writeToParcel and the Parcel constructor must keep the same field order: timestamp,
 * lines, then disruptions.
 */
package com.is.android.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.is.android.domain.disruptions.LinesDisruption;
import com.is.android.domain.network.location.line.Line;

import java.util.ArrayList;
import java.util.List;

public class LinesWithDisruptionsResponse implements Parcelable {
    public static final Creator<LinesWithDisruptionsResponse> CREATOR = new Creator<LinesWithDisruptionsResponse>() {
        @Override
        public LinesWithDisruptionsResponse createFromParcel(Parcel source) {
            return new LinesWithDisruptionsResponse(source);
        }

        @Override
        public LinesWithDisruptionsResponse[] newArray(int size) {
            return new LinesWithDisruptionsResponse[size];
        }
    };
    @Expose private String timestamp;
    @Expose private List<Line> lines = new ArrayList<>();
    /**
     * Like lines, this starts empty so a new instance returns an empty list, not null.
     */
    @Expose private List<LinesDisruption> disruptions = new ArrayList<>();

    public LinesWithDisruptionsResponse() {

    }

    /**
     * Swapping these two reads would hand disruption data to Line.CREATOR, so the order must stay
     * identical to writeToParcel.
     */
    protected LinesWithDisruptionsResponse(Parcel in) {
        this.timestamp = in.readString();
        this.lines = in.createTypedArrayList(Line.CREATOR);
        this.disruptions = in.createTypedArrayList(LinesDisruption.CREATOR);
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

    public List<LinesDisruption> getDisruptions() {
        return disruptions;
    }

    public void setDisruptions(List<LinesDisruption> disruptions) {
        this.disruptions = disruptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as an absent list and read back as null by the constructor.
        dest.writeString(this.timestamp);
        dest.writeTypedList(this.lines);
        dest.writeTypedList(this.disruptions);
    }
}
