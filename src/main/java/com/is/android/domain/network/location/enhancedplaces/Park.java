/*
 * Defines a Parcelable with no fields. Writing and reading both do nothing, so the two keep
 * matching and a rebuilt Park is a new empty object.
 */
package com.is.android.domain.network.location.enhancedplaces;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The park an enhanced place stands for.
 */
public class Park implements Parcelable {
    public Park() {
    }

    protected Park(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Park> CREATOR = new Creator<Park>() {
        @Override
        public Park createFromParcel(Parcel source) {
            return new Park(source);
        }

        @Override
        public Park[] newArray(int size) {
            return new Park[size];
        }
    };
}
