/*
 * Defines a Parcelable that holds no state: the Parcel constructor reads nothing because
 * writeToParcel writes nothing, which keeps the two in step.
 */
package com.is.android.domain.network.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A destination a line serves.
 */
public class Destination implements Parcelable {
    public Destination() {
    }

    protected Destination(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Parcel looks up to rebuild this type; each rebuilt Destination
     * is a new empty object.
     */
    public static final Creator<Destination> CREATOR = new Creator<Destination>() {
        @Override
        public Destination createFromParcel(Parcel source) {
            return new Destination(source);
        }

        @Override
        public Destination[] newArray(int size) {
            return new Destination[size];
        }
    };
}
