/*
 * Carries one url through a Parcel with writeValue and readValue, so a null url survives the round
 * trip.
 */
package com.is.android.domain.network.location.line;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A map of the line.
 */
public class LineMap implements Parcelable {
    private String url;

    public LineMap() {
    }

    protected LineMap(Parcel in) {
        // Reads the one value writeToParcel writes; the cast holds since only a String or null
        // goes in.
        url = (String) in.readValue(getClass().getClassLoader());
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR passes each read to the Parcel constructor.
     */
    public static final Creator<LineMap> CREATOR = new Creator<LineMap>() {
        @Override
        public LineMap createFromParcel(Parcel source) {
            return new LineMap(source);
        }

        @Override
        public LineMap[] newArray(int size) {
            return new LineMap[size];
        }
    };
}
