/*
 * Carries one shape string through a Parcel with writeValue and readValue, so a null shape comes
 * back as null.
 */
package com.is.android.domain.trip.results;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The drive to a stand.
 */
public class CarPath implements Parcelable {
    private String shape;

    public CarPath() {
    }

    protected CarPath(Parcel in) {
        // Reads the single value writeToParcel writes; the cast holds since only a String or null
        // goes in.
        shape = (String) in.readValue(getClass().getClassLoader());
    }

    public String getShape() {
        return shape;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(shape);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel finds CREATOR by name.
     */
    public static final Creator<CarPath> CREATOR = new Creator<CarPath>() {
        @Override
        public CarPath createFromParcel(Parcel source) {
            return new CarPath(source);
        }

        @Override
        public CarPath[] newArray(int size) {
            return new CarPath[size];
        }
    };
}
