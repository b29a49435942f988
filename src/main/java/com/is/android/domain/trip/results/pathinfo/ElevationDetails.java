/*
 * Parcelable with no fields, so writing and reading a parcel moves no data and CREATOR always
 * yields a new, empty ElevationDetails.
 */
package com.is.android.domain.trip.results.pathinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The elevation along a bike section.
 */
public class ElevationDetails implements Parcelable {
    public ElevationDetails() {
    }

    protected ElevationDetails(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name when unparcelling; it hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<ElevationDetails> CREATOR = new Creator<ElevationDetails>() {
        @Override
        public ElevationDetails createFromParcel(Parcel source) {
            return new ElevationDetails(source);
        }

        @Override
        public ElevationDetails[] newArray(int size) {
            return new ElevationDetails[size];
        }
    };
}
