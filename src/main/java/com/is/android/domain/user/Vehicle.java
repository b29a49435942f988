/*
 * Parcelable with no fields, so writeToParcel writes nothing, the Parcel constructor reads
 * nothing, and CREATOR returns a new empty Vehicle.
 */
package com.is.android.domain.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's vehicle.
 */
public class Vehicle implements Parcelable {
    public Vehicle() {
    }

    protected Vehicle(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are put in the parcel.
        return 0;
    }

    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel source) {
            return new Vehicle(source);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };
}
