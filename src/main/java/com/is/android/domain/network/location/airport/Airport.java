/*
 * Defines a Parcelable with no fields whose writer and Parcel constructor both do nothing, so
 * unparcelling always gives a new empty Airport.
 */
package com.is.android.domain.network.location.airport;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An airport.
 */
public class Airport implements Parcelable {
    public Airport() {
    }

    protected Airport(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray lets Parcel build typed Airport arrays when it reads arrays of this type.
     */
    public static final Creator<Airport> CREATOR = new Creator<Airport>() {
        @Override
        public Airport createFromParcel(Parcel source) {
            return new Airport(source);
        }

        @Override
        public Airport[] newArray(int size) {
            return new Airport[size];
        }
    };
}
