package com.is.android.domain.trip.results;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A journey of a search result: from, to, when.
 */
public class Journey implements Parcelable {
    private String id;
    private String uuid;
    private com.is.android.domain.network.location.stop.Stop from;
    private com.is.android.domain.network.location.stop.Stop to;
    private String realstartdatetime;
    private int journeyType;

    public Journey() {
    }

    protected Journey(Parcel in) {
        id = (String) in.readValue(getClass().getClassLoader());
        uuid = (String) in.readValue(getClass().getClassLoader());
        from = (com.is.android.domain.network.location.stop.Stop) in.readValue(getClass().getClassLoader());
        to = (com.is.android.domain.network.location.stop.Stop) in.readValue(getClass().getClassLoader());
        realstartdatetime = (String) in.readValue(getClass().getClassLoader());
        journeyType = (int) in.readValue(getClass().getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getUUID() {
        return uuid;
    }

    public com.is.android.domain.network.location.stop.Stop getFrom() {
        return from;
    }

    public com.is.android.domain.network.location.stop.Stop getTo() {
        return to;
    }

    public String getRealstartdatetime() {
        return realstartdatetime;
    }

    public int getJourneyType() {
        return journeyType;
    }

    public void setJourneyType(int journeyType) {
        this.journeyType = journeyType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(uuid);
        dest.writeValue(from);
        dest.writeValue(to);
        dest.writeValue(realstartdatetime);
        dest.writeValue(journeyType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Journey> CREATOR = new Creator<Journey>() {
        @Override
        public Journey createFromParcel(Parcel source) {
            return new Journey(source);
        }

        @Override
        public Journey[] newArray(int size) {
            return new Journey[size];
        }
    };
}
