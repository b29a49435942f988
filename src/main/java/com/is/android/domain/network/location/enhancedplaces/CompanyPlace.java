/*
 * Defines a Parcelable with no fields: writeToParcel leaves the Parcel untouched and the Parcel
 * constructor reads nothing, so a nested CompanyPlace takes no room beyond what Parcel itself
 * records for it.
 */
package com.is.android.domain.network.location.enhancedplaces;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The company place an enhanced place stands for.
 */
public class CompanyPlace implements Parcelable {
    public CompanyPlace() {
    }

    protected CompanyPlace(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel needs this public static CREATOR to rebuild this type.
     */
    public static final Creator<CompanyPlace> CREATOR = new Creator<CompanyPlace>() {
        @Override
        public CompanyPlace createFromParcel(Parcel source) {
            return new CompanyPlace(source);
        }

        @Override
        public CompanyPlace[] newArray(int size) {
            return new CompanyPlace[size];
        }
    };
}
