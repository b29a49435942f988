/*
 * Carries one name through a Parcel: writeToParcel stores it with writeValue and the Parcel
 * constructor reads it back with readValue, so a null name comes back as null.
 */
package com.is.android.domain.network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The part of the network a line belongs to.
 */
public class SubNetwork implements Parcelable {
    private String name;

    public SubNetwork() {
    }

    protected SubNetwork(Parcel in) {
        // Reads in the order writeToParcel writes; the cast holds since only a String or null is
        // written.
        name = (String) in.readValue(getClass().getClassLoader());
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubNetwork> CREATOR = new Creator<SubNetwork>() {
        @Override
        public SubNetwork createFromParcel(Parcel source) {
            return new SubNetwork(source);
        }

        @Override
        public SubNetwork[] newArray(int size) {
            return new SubNetwork[size];
        }
    };
}
