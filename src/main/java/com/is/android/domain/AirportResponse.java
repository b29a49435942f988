/*
 * Holds a timestamp and a list of Airport values that Gson fills through the @Expose fields, and
 * carries them between Android components as a Parcelable. writeToParcel writes the timestamp and
 * then the typed list, and the Parcel constructor reads them back in that same order, so the two
 * must change together.
 */
package com.is.android.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.is.android.domain.network.location.airport.Airport;

import java.util.ArrayList;
import java.util.List;

public class AirportResponse implements Parcelable {

    public static final Creator<AirportResponse> CREATOR = new Creator<AirportResponse>() {
        @Override
        public AirportResponse createFromParcel(Parcel source) {
            return new AirportResponse(source);
        }

        @Override
        public AirportResponse[] newArray(int size) {
            return new AirportResponse[size];
        }
    };

    @Expose private String timestamp;
    /**
     * Starts as an empty list, so a new instance reports no airports instead of null; a null list
     * written to a Parcel comes back as null.
     */
    @Expose private List<Airport> airports = new ArrayList<>();

    public AirportResponse() {

    }

    /**
     * Must read in the same order writeToParcel writes: the timestamp first, then the list.
     */
    protected AirportResponse(Parcel in) {
        this.timestamp = in.readString();
        this.airports = in.createTypedArrayList(Airport.CREATOR);
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<Airport> getAirports() {
        return airports;
    }

    public void setAirports(List<Airport> airports) {
        this.airports = airports;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.timestamp);
        dest.writeTypedList(this.airports);
    }
}
