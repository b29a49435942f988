/*
 * Empty Parcelable: no field is written or read, so an Airgate sent through a parcel arrives as a
 * new instance with nothing in it.
 */
package com.is.android.domain.trip.results.pathinfo.flightpathinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The gate of a flight.
 */
public class Airgate implements Parcelable {
    public Airgate() {
    }

    protected Airgate(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence zero content flags.
        return 0;
    }

    public static final Creator<Airgate> CREATOR = new Creator<Airgate>() {
        @Override
        public Airgate createFromParcel(Parcel source) {
            return new Airgate(source);
        }

        @Override
        public Airgate[] newArray(int size) {
            return new Airgate[size];
        }
    };
}
