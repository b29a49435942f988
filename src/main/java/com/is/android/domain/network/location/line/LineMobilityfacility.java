/*
 * Carries one wheelchair-suitability string through a Parcel with writeValue and readValue. The
 * value is kept as text and never parsed here, and null survives the trip.
 */
package com.is.android.domain.network.location.line;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a line serves wheelchairs.
 */
public class LineMobilityfacility implements Parcelable {
    private String suitableforwheelchairs;

    public LineMobilityfacility() {
    }

    protected LineMobilityfacility(Parcel in) {
        // Must mirror writeToParcel: one value, a String or null.
        suitableforwheelchairs = (String) in.readValue(getClass().getClassLoader());
    }

    public String getSuitableforwheelchairs() {
        return suitableforwheelchairs;
    }

    /**
     * The setter lets the value change after unparcelling; a Parcel holds whatever was set when
     * writeToParcel ran.
     */
    public void setSuitableforwheelchairs(String suitableforwheelchairs) {
        this.suitableforwheelchairs = suitableforwheelchairs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(suitableforwheelchairs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel finds this field by name, so it must stay public and static.
     */
    public static final Creator<LineMobilityfacility> CREATOR = new Creator<LineMobilityfacility>() {
        @Override
        public LineMobilityfacility createFromParcel(Parcel source) {
            return new LineMobilityfacility(source);
        }

        @Override
        public LineMobilityfacility[] newArray(int size) {
            return new LineMobilityfacility[size];
        }
    };
}
