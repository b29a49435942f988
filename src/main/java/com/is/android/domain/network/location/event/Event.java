package com.is.android.domain.network.location.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place where an event takes place.
 */
public class Event extends com.is.android.domain.network.location.Place {
    public Event() {
    }

    protected Event(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
