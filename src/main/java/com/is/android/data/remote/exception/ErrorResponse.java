/*
 * A Parcelable with no fields: writeToParcel writes nothing and the parcel constructor reads
 * nothing, so a trip through a Parcel yields a new empty instance.
 */
package com.is.android.data.remote.exception;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error the server gives with its answer.
 */
public class ErrorResponse implements Parcelable {
    public ErrorResponse() {
    }

    protected ErrorResponse(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds parcelled instances through this public static CREATOR field, which
     * Parcelable requires.
     */
    public static final Creator<ErrorResponse> CREATOR = new Creator<ErrorResponse>() {
        @Override
        public ErrorResponse createFromParcel(Parcel source) {
            return new ErrorResponse(source);
        }

        @Override
        public ErrorResponse[] newArray(int size) {
            return new ErrorResponse[size];
        }
    };
}
