/*
 * Implements Parcelable but holds no fields, so nothing is written to or read from the parcel and
 * each unparcelled VtcInfo is a new blank object.
 */
package com.is.android.domain.trip.results.pathinfo.vtc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The chauffeured car of a section.
 */
public class VtcInfo implements Parcelable {
    public VtcInfo() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing.
     */
    protected VtcInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VtcInfo> CREATOR = new Creator<VtcInfo>() {
        @Override
        public VtcInfo createFromParcel(Parcel source) {
            return new VtcInfo(source);
        }

        @Override
        public VtcInfo[] newArray(int size) {
            return new VtcInfo[size];
        }
    };
}
