/*
 * Defines a Parcelable with no state in this package, a separate class from the StopArea that the
 * stop package's StopAreaManager uses. Both its writer and its Parcel constructor do nothing.
 */
package com.is.android.domain.network.location.enhancedplaces;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The stop area an enhanced place stands for.
 */
public class StopArea implements Parcelable {
    public StopArea() {
    }

    protected StopArea(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each createFromParcel gives a new empty instance.
     */
    public static final Creator<StopArea> CREATOR = new Creator<StopArea>() {
        @Override
        public StopArea createFromParcel(Parcel source) {
            return new StopArea(source);
        }

        @Override
        public StopArea[] newArray(int size) {
            return new StopArea[size];
        }
    };
}
