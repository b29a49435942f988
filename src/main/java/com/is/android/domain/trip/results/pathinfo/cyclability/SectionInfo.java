/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so parcelling keeps only the type, and CREATOR builds a fresh empty instance.
 */
package com.is.android.domain.trip.results.pathinfo.cyclability;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A part of a bike section and its cyclability.
 */
public class SectionInfo implements Parcelable {
    public SectionInfo() {
    }

    protected SectionInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray lets Android build typed arrays when unparcelling lists of this type.
     */
    public static final Creator<SectionInfo> CREATOR = new Creator<SectionInfo>() {
        @Override
        public SectionInfo createFromParcel(Parcel source) {
            return new SectionInfo(source);
        }

        @Override
        public SectionInfo[] newArray(int size) {
            return new SectionInfo[size];
        }
    };
}
