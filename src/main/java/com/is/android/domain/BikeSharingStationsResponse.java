/*
 * Holds a timestamp and a list of bike-sharing stations that Gson fills through the @Expose
 * fields, and carries them between Android components as a Parcelable. CREATOR hands each Parcel
 * to the protected constructor, which reads the fields back in the order writeToParcel wrote them,
 * so both methods must keep the same field order.
 */
package com.is.android.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.is.android.domain.network.location.bikesharingstation.BikeSharingStation;

import java.util.ArrayList;
import java.util.List;

public class BikeSharingStationsResponse implements Parcelable {
    public static final Creator<BikeSharingStationsResponse> CREATOR = new Creator<BikeSharingStationsResponse>() {
        @Override
        public BikeSharingStationsResponse createFromParcel(Parcel source) {
            return new BikeSharingStationsResponse(source);
        }

        @Override
        public BikeSharingStationsResponse[] newArray(int size) {
            return new BikeSharingStationsResponse[size];
        }
    };
    @Expose private String timestamp;
    /**
     * Starts empty so getBikesharingstations returns an empty list, not null, before any data is
     * set; a null list survives a Parcel round trip as null.
     */
    @Expose private List<BikeSharingStation> bikesharingstations = new ArrayList<>();

    public BikeSharingStationsResponse() {
    }

    /**
     * The timestamp string comes before the typed list here, just as in writeToParcel.
     */
    protected BikeSharingStationsResponse(Parcel in) {
        this.timestamp = in.readString();
        this.bikesharingstations = in.createTypedArrayList(BikeSharingStation.CREATOR);
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<BikeSharingStation> getBikesharingstations() {
        return bikesharingstations;
    }

    public void setBikesharingstations(List<BikeSharingStation> bikesharingstations) {
        this.bikesharingstations = bikesharingstations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timestamp);
        dest.writeTypedList(this.bikesharingstations);
    }
}
