/*
 * A Parcelable with no state: writeToParcel puts nothing into the parcel and the Parcel
 * constructor reads nothing back, so each instance rebuilt through CREATOR is a new empty object.
 */
package com.is.android.domain.aroundme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The bike park a bike path ends at.
 */
public class ArrivalBikePark implements Parcelable {
    public ArrivalBikePark() {
    }

    protected ArrivalBikePark(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArrivalBikePark> CREATOR = new Creator<ArrivalBikePark>() {
        @Override
        public ArrivalBikePark createFromParcel(Parcel source) {
            return new ArrivalBikePark(source);
        }

        @Override
        public ArrivalBikePark[] newArray(int size) {
            return new ArrivalBikePark[size];
        }
    };
}
