/*
 * Carries one shape string through Android parcels, written by writeToParcel and read back by the
 * protected constructor that CREATOR calls.
 */
package com.is.android.domain.trip.results;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The walk to a stand.
 */
public class WalkPath implements Parcelable {
    private String shape;

    public WalkPath() {
    }

    protected WalkPath(Parcel in) {
        // readValue reads the type tag writeValue wrote, so a null shape comes back null; fields
        // must be read in the order they are written.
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

    public static final Creator<WalkPath> CREATOR = new Creator<WalkPath>() {
        @Override
        public WalkPath createFromParcel(Parcel source) {
            return new WalkPath(source);
        }

        @Override
        public WalkPath[] newArray(int size) {
            return new WalkPath[size];
        }
    };
}
