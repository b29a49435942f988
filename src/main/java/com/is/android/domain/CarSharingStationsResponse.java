/*
 * Server answer with a timestamp and the stations, carried between components as a Parcelable by
 * writing and reading both fields as values.
 */
package com.is.android.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The car-sharing stations of the network.
 */
public class CarSharingStationsResponse implements Parcelable {
    private String timestamp;
    private java.util.List<com.is.android.domain.network.location.carsharingstation.CarSharingStation> carsharingstations;

    /**
     * Leaves both fields null, so the getters return null until the fields are filled.
     */
    public CarSharingStationsResponse() {
    }

    protected CarSharingStationsResponse(Parcel in) {
        // Read in the same order writeToParcel writes, timestamp then list; changing the order on
        // one side only would mix the two up.
        timestamp = (String) in.readValue(getClass().getClassLoader());
        // readValue uses this class loader to rebuild Parcelable stations; the cast to the list
        // type is unchecked.
        carsharingstations = (java.util.List<com.is.android.domain.network.location.carsharingstation.CarSharingStation>) in.readValue(getClass().getClassLoader());
    }

    public String getTimestamp() {
        return timestamp;
    }

    public java.util.List<com.is.android.domain.network.location.carsharingstation.CarSharingStation> getCarsharingstations() {
        return carsharingstations;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(timestamp);
        // writeValue writes a List element by element, so every station must be of a type Parcel
        // can write, or this throws.
        dest.writeValue(carsharingstations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CarSharingStationsResponse> CREATOR = new Creator<CarSharingStationsResponse>() {
        @Override
        public CarSharingStationsResponse createFromParcel(Parcel source) {
            return new CarSharingStationsResponse(source);
        }

        @Override
        public CarSharingStationsResponse[] newArray(int size) {
            return new CarSharingStationsResponse[size];
        }
    };
}
