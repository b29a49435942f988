/*
 * Implements Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so CREATOR rebuilds any parcelled Ticket as a new, empty instance.
 */
package com.is.android.domain.trip.results;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ticket a fare needs.
 */
public class Ticket implements Parcelable {
    public Ticket() {
    }

    protected Ticket(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
