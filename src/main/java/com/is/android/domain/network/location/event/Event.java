/*
 * Extends Place without adding fields. The Parcel constructor leaves all reading to Place, and the
 * class's own CREATOR makes unparcelling rebuild an Event rather than a Place.
 */
package com.is.android.domain.network.location.event;

import android.os.Parcel;

/**
 * A place where an event takes place.
 */
public class Event extends com.is.android.domain.network.location.Place {
    public Event() {
    }

    protected Event(Parcel in) {
        super(in);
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
