/*
 * Defines a stateless Parcelable whose writeToParcel and Parcel constructor both do nothing; any
 * field must be written and read in the same order in both.
 */
package com.is.android.domain.network.location.enhancedplaces;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The park-and-ride an enhanced place stands for.
 */
public class ParkAndRide implements Parcelable {
    public ParkAndRide() {
    }

    protected ParkAndRide(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR hands each read to the Parcel constructor, which gives a new empty ParkAndRide.
     */
    public static final Creator<ParkAndRide> CREATOR = new Creator<ParkAndRide>() {
        @Override
        public ParkAndRide createFromParcel(Parcel source) {
            return new ParkAndRide(source);
        }

        @Override
        public ParkAndRide[] newArray(int size) {
            return new ParkAndRide[size];
        }
    };
}
