/*
 * Holds a bike path's elevation profile, filled from JSON by Gson through the @SerializedName keys
 * and passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in one shared order (start, end, min, max, positiveelevation, origin,
 * details), which is not the declaration order. The CREATOR sends unparcelling through that
 * constructor. The details list holds ElevationDetails entries, and each entry is parcelled
 * through its own CREATOR.
 */
package com.is.android.domain.trip.results.pathinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PathBikeElevation implements Parcelable {

    @SerializedName("positiveelevation")
    private int positiveelevation;
    @SerializedName("origin")
    private String origin;
    @SerializedName("start")
    private int start;
    @SerializedName("end")
    private int end;
    @SerializedName("min")
    private int min;
    @SerializedName("max")
    private int max;
    @SerializedName("details")
    private ArrayList<ElevationDetails> details;

    public PathBikeElevation() {
    }

    public int getPositiveelevation() {
        return positiveelevation;
    }

    public void setPositiveelevation(int positiveelevation) {
        this.positiveelevation = positiveelevation;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<ElevationDetails> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<ElevationDetails> details) {
        this.details = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout. Adding or moving a field means changing
        // the constructor below in the same way, or every later value is read into the wrong
        // field.
        dest.writeInt(this.start);
        dest.writeInt(this.end);
        dest.writeInt(this.min);
        dest.writeInt(this.max);
        dest.writeInt(this.positiveelevation);
        dest.writeString(this.origin);
        dest.writeTypedList(this.details);
    }

    protected PathBikeElevation(Parcel in) {
        this.start = in.readInt();
        this.end = in.readInt();
        this.min = in.readInt();
        this.max = in.readInt();
        this.positiveelevation = in.readInt();
        this.origin = in.readString();
        // Rebuilds each element with ElevationDetails.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        this.details = in.createTypedArrayList(ElevationDetails.CREATOR);
    }

    public static final Parcelable.Creator<PathBikeElevation> CREATOR = new Parcelable.Creator<PathBikeElevation>() {
        @Override
        public PathBikeElevation createFromParcel(Parcel source) {
            return new PathBikeElevation(source);
        }

        @Override
        public PathBikeElevation[] newArray(int size) {
            return new PathBikeElevation[size];
        }
    };
}
