/*
 * Carries a stop point's id, coordinates, name and wheelchair boarding value across a Parcel. The
 * Parcel constructor reads the five values in exactly the order writeToParcel writes them, and
 * CREATOR is what the platform uses to rebuild single instances and arrays.
 */
package com.is.android.domain.aroundme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stop point as a stop area lists it.
 */
public class StopPointInfo implements Parcelable {
    public String id;
    /**
     * Boxed Double, so a missing coordinate stays null; writeValue and readValue keep that null
     * through the parcel.
     */
    public Double lat;
    public Double lon;
    private String name;
    private String wheelchairBoarding;

    public StopPointInfo() {
    }

    protected StopPointInfo(Parcel in) {
        // Each readValue must match the writeValue at the same position in writeToParcel;
        // reordering either side shifts every later value into the wrong field.
        id = (String) in.readValue(getClass().getClassLoader());
        lat = (Double) in.readValue(getClass().getClassLoader());
        lon = (Double) in.readValue(getClass().getClassLoader());
        name = (String) in.readValue(getClass().getClassLoader());
        wheelchairBoarding = (String) in.readValue(getClass().getClassLoader());
    }

    public String getId() {
        return id;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getWheelchairBoarding() {
        return wheelchairBoarding;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWheelchairBoarding(String wheelchairBoarding) {
        this.wheelchairBoarding = wheelchairBoarding;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(lat);
        dest.writeValue(lon);
        dest.writeValue(name);
        dest.writeValue(wheelchairBoarding);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StopPointInfo> CREATOR = new Creator<StopPointInfo>() {
        @Override
        public StopPointInfo createFromParcel(Parcel source) {
            return new StopPointInfo(source);
        }

        @Override
        public StopPointInfo[] newArray(int size) {
            return new StopPointInfo[size];
        }
    };
}
