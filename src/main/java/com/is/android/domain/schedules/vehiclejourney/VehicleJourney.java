/*
 * Holds one run's id, its Line and two colours, and sends them through a Parcel with writeValue
 * and readValue in a fixed order.
 */
package com.is.android.domain.schedules.vehiclejourney;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One run of a vehicle along its line.
 */
public class VehicleJourney implements Parcelable {
    private String id;
    private com.is.android.domain.network.location.line.Line line;
    /**
     * Colours of the run itself, kept apart from any colours the Line carries.
     */
    private String color;
    private String textColor;

    public VehicleJourney() {
    }

    protected VehicleJourney(Parcel in) {
        id = (String) in.readValue(getClass().getClassLoader());
        // Reads back the Line in whatever form writeValue stored it; the cast expects a Line or
        // null.
        line = (com.is.android.domain.network.location.line.Line) in.readValue(getClass().getClassLoader());
        color = (String) in.readValue(getClass().getClassLoader());
        textColor = (String) in.readValue(getClass().getClassLoader());
    }

    public String getId() {
        return id;
    }

    public com.is.android.domain.network.location.line.Line getLine() {
        return line;
    }

    public String getColor() {
        return color;
    }

    public String getTextColor() {
        return textColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: id, line, color, textColor. Both colour fields
        // are Strings, so swapping them would not throw but would switch the colours.
        dest.writeValue(id);
        dest.writeValue(line);
        dest.writeValue(color);
        dest.writeValue(textColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VehicleJourney> CREATOR = new Creator<VehicleJourney>() {
        @Override
        public VehicleJourney createFromParcel(Parcel source) {
            return new VehicleJourney(source);
        }

        @Override
        public VehicleJourney[] newArray(int size) {
            return new VehicleJourney[size];
        }
    };
}
