/*
 * Holds a ride-sharing journey's id, stops, price, currency, user, position and departure text,
 * and sends them through a Parcel with writeValue and readValue. The constructor must read the
 * fields in the exact order writeToParcel writes them.
 */
package com.is.android.domain.ridesharing.userjourney;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ride-sharing journey of a user: where, when, for how much.
 */
public class UserJourney implements Parcelable {
    private String id;
    /**
     * writeValue stores each Stop with its class name, so a subclass such as BikeSharingStation
     * comes back as that subclass.
     */
    private com.is.android.domain.network.location.stop.Stop from;
    private com.is.android.domain.network.location.stop.Stop to;
    /**
     * Boxed, so a missing price stays null.
     */
    private Integer price;
    private String currency;
    private com.is.android.domain.user.User user;
    /**
     * ISPosition carries nothing through a Parcel, so after a round trip this is a new empty
     * ISPosition, or null if it was null.
     */
    private com.is.android.domain.network.ISPosition position;
    /**
     * Kept as text and never parsed here, so any date handling happens in callers.
     */
    private String departureDateTimeIso8601;

    public UserJourney() {
    }

    protected UserJourney(Parcel in) {
        // The loader resolves the class names that writeValue stored for the Stop, User and
        // ISPosition values.
        id = (String) in.readValue(getClass().getClassLoader());
        from = (com.is.android.domain.network.location.stop.Stop) in.readValue(getClass().getClassLoader());
        to = (com.is.android.domain.network.location.stop.Stop) in.readValue(getClass().getClassLoader());
        price = (Integer) in.readValue(getClass().getClassLoader());
        currency = (String) in.readValue(getClass().getClassLoader());
        user = (com.is.android.domain.user.User) in.readValue(getClass().getClassLoader());
        position = (com.is.android.domain.network.ISPosition) in.readValue(getClass().getClassLoader());
        departureDateTimeIso8601 = (String) in.readValue(getClass().getClassLoader());
    }

    public String getId() {
        return id;
    }

    public com.is.android.domain.network.location.stop.Stop getFrom() {
        return from;
    }

    public com.is.android.domain.network.location.stop.Stop getTo() {
        return to;
    }

    public Integer getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public com.is.android.domain.user.User getUser() {
        return user;
    }

    public com.is.android.domain.network.ISPosition getPosition() {
        return position;
    }

    public String getDepartureDateTimeIso8601() {
        return departureDateTimeIso8601;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping two writes without swapping the reads would make the casts in the Parcel
        // constructor throw ClassCastException or assign values to the wrong fields.
        dest.writeValue(id);
        dest.writeValue(from);
        dest.writeValue(to);
        dest.writeValue(price);
        dest.writeValue(currency);
        dest.writeValue(user);
        dest.writeValue(position);
        dest.writeValue(departureDateTimeIso8601);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserJourney> CREATOR = new Creator<UserJourney>() {
        @Override
        public UserJourney createFromParcel(Parcel source) {
            return new UserJourney(source);
        }

        @Override
        public UserJourney[] newArray(int size) {
            return new UserJourney[size];
        }
    };
}
