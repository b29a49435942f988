/*
 * Holds a disruption's severity string and carries it through a Parcel as a single value, null
 * included, rebuilt by the Parcel constructor through CREATOR.
 */
package com.is.android.domain.disruptions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A disruption on a journey section; its severity gives its priority (DisruptionExt).
 */
public class Disruption implements Parcelable {
    /**
     * Compared by getPriority against BLOCKING, DISRUPTED and INFORMATION; any other value, null
     * included, weighs 0.
     */
    private String severity;

    public Disruption() {
    }

    protected Disruption(Parcel in) {
        severity = (String) in.readValue(getClass().getClassLoader());
    }

    public String getSeverity() {
        return severity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(severity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Disruption> CREATOR = new Creator<Disruption>() {
        @Override
        public Disruption createFromParcel(Parcel source) {
            return new Disruption(source);
        }

        @Override
        public Disruption[] newArray(int size) {
            return new Disruption[size];
        }
    };
}
