/*
 * Defines a Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so every instance rebuilt from a Parcel is new and empty.
 */
package com.is.android.domain.network.location.enhancedplaces;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ride-sharing park an enhanced place stands for.
 */
public class RideSharingPark implements Parcelable {
    public RideSharingPark() {
    }

    protected RideSharingPark(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up this field by name, so it must stay public and static.
     */
    public static final Creator<RideSharingPark> CREATOR = new Creator<RideSharingPark>() {
        @Override
        public RideSharingPark createFromParcel(Parcel source) {
            return new RideSharingPark(source);
        }

        @Override
        public RideSharingPark[] newArray(int size) {
            return new RideSharingPark[size];
        }
    };
}
