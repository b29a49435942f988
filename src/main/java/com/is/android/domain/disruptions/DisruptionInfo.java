/*
 * A Parcelable that holds no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every instance rebuilt through CREATOR is a new empty object.
 */
package com.is.android.domain.disruptions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The disruptions a line carries.
 */
public class DisruptionInfo implements Parcelable {
    public DisruptionInfo() {
    }

    protected DisruptionInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<DisruptionInfo> CREATOR = new Creator<DisruptionInfo>() {
        @Override
        public DisruptionInfo createFromParcel(Parcel source) {
            return new DisruptionInfo(source);
        }

        @Override
        public DisruptionInfo[] newArray(int size) {
            return new DisruptionInfo[size];
        }
    };
}
