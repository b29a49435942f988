/*
 * Parcelable, Gson-mapped list of ride-sharing parks with a timestamp string. The no-arg
 * constructor starts with an empty list, so getParks is non-null until setParks(null) is called.
 * The list is written with writeTypedList and read back with createTypedArrayList through
 * RideSharingPark.CREATOR, with the timestamp first in both directions.
 */
package com.is.android.domain.ridesharing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class RideSharingParks implements Parcelable {
    @Expose
    private String timestamp;
    @Expose
    private List<RideSharingPark> ridesharingparks;

    public RideSharingParks() {
        ridesharingparks = new ArrayList<>();
    }

    protected RideSharingParks(Parcel in) {
        this.timestamp = in.readString();
        // createTypedArrayList returns null if a null list was written, so a parceled null stays
        // null instead of becoming an empty list.
        this.ridesharingparks = in.createTypedArrayList(RideSharingPark.CREATOR);
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<RideSharingPark> getParks() {
        return ridesharingparks;
    }

    public void setParks(List<RideSharingPark> ridesharingparks) {
        this.ridesharingparks = ridesharingparks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timestamp);
        // Writes no type information per element, so each item must be a RideSharingPark to be
        // rebuilt by its CREATOR.
        dest.writeTypedList(this.ridesharingparks);
    }

    public static final Parcelable.Creator<RideSharingParks> CREATOR = new Parcelable.Creator<RideSharingParks>() {
        @Override
        public RideSharingParks createFromParcel(Parcel source) {
            return new RideSharingParks(source);
        }

        @Override
        public RideSharingParks[] newArray(int size) {
            return new RideSharingParks[size];
        }
    };
}
