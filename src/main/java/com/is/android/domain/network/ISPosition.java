/*
 * Defines a Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so they stay in step and an instance sent through a Parcel comes back as a new
 * empty object.
 */
package com.is.android.domain.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a ride-sharing user is.
 */
public class ISPosition implements Parcelable {
    public ISPosition() {
    }

    protected ISPosition(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ISPosition> CREATOR = new Creator<ISPosition>() {
        @Override
        public ISPosition createFromParcel(Parcel source) {
            return new ISPosition(source);
        }

        @Override
        public ISPosition[] newArray(int size) {
            return new ISPosition[size];
        }
    };
}
