/*
 * Defines a stateless Parcelable: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so any two instances carry the same data through a Parcel.
 */
package com.is.android.domain.network.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The exit a walk leaves a stop by.
 */
public class ExitPoint implements Parcelable {
    public ExitPoint() {
    }

    protected ExitPoint(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel finds this CREATOR by reflection, so it must stay public, static and named CREATOR.
     */
    public static final Creator<ExitPoint> CREATOR = new Creator<ExitPoint>() {
        @Override
        public ExitPoint createFromParcel(Parcel source) {
            return new ExitPoint(source);
        }

        @Override
        public ExitPoint[] newArray(int size) {
            return new ExitPoint[size];
        }
    };
}
