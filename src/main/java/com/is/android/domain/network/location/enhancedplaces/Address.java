/*
 * Defines a Parcelable with no state. Because writeToParcel adds nothing to the Parcel, the Parcel
 * constructor must read nothing, or later reads from the same Parcel would shift.
 */
package com.is.android.domain.network.location.enhancedplaces;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The address an enhanced place stands for.
 */
public class Address implements Parcelable {
    public Address() {
    }

    protected Address(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each call to createFromParcel gives a new Address, never a shared one.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
