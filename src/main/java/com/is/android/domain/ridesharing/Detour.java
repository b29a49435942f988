/*
 * Parcelable value object for a ride-sharing detour: an int distance, a duration in seconds and a
 * shape string. writeToParcel and the Parcel constructor must keep the same field order (int,
 * long, string), because a Parcel is read back by position. CREATOR rebuilds instances through
 * that constructor.
 */
package com.is.android.domain.ridesharing;

import android.os.Parcel;
import android.os.Parcelable;

public class Detour implements Parcelable {

    private int distance;
    private long duration; // in seconds
    private String shape;

    public Detour() {
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Integer division truncates toward zero: 150 seconds gives 2 minutes, and 59 seconds gives 0.
     */
    public long getDurationInMinutes() {
        return duration / 60;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.distance);
        dest.writeLong(this.duration);
        dest.writeString(this.shape);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so adding a field means changing both
     * methods at the same point.
     */
    protected Detour(Parcel in) {
        this.distance = in.readInt();
        this.duration = in.readLong();
        this.shape = in.readString();
    }

    public static final Parcelable.Creator<Detour> CREATOR = new Parcelable.Creator<Detour>() {
        @Override
        public Detour createFromParcel(Parcel source) {
            return new Detour(source);
        }

        @Override
        public Detour[] newArray(int size) {
            return new Detour[size];
        }
    };
}
