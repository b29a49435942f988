/*
 * Parcelable without fields; writeToParcel and the Parcel constructor are both empty, so CREATOR
 * only ever yields a blank TaxiInfo.
 */
package com.is.android.domain.trip.results.pathinfo.taxi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The taxi of a section.
 */
public class TaxiInfo implements Parcelable {
    public TaxiInfo() {
    }

    protected TaxiInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static CREATOR is what Android looks up to rebuild this type from a Parcel.
     */
    public static final Creator<TaxiInfo> CREATOR = new Creator<TaxiInfo>() {
        @Override
        public TaxiInfo createFromParcel(Parcel source) {
            return new TaxiInfo(source);
        }

        @Override
        public TaxiInfo[] newArray(int size) {
            return new TaxiInfo[size];
        }
    };
}
