/*
 * Extends Stop without adding fields: the Parcel constructor only calls super(in), so Stop's
 * reading code handles every value.
 */
package com.is.android.domain.network.location.bikesharingstation;

import android.os.Parcel;

/**
 * A bike-sharing station.
 */
public class BikeSharingStation extends com.is.android.domain.network.location.stop.Stop {
    public BikeSharingStation() {
    }

    protected BikeSharingStation(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR makes a Parcel that recorded this class rebuild a BikeSharingStation, not a
     * plain Stop.
     */
    public static final Creator<BikeSharingStation> CREATOR = new Creator<BikeSharingStation>() {
        @Override
        public BikeSharingStation createFromParcel(Parcel source) {
            return new BikeSharingStation(source);
        }

        @Override
        public BikeSharingStation[] newArray(int size) {
            return new BikeSharingStation[size];
        }
    };
}
