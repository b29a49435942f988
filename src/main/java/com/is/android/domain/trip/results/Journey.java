/*
 * Holds a result journey's ids, stops, times, duration, paths, fare zone, pricing and type, and
 * sends them through a Parcel field by field. Most fields go through writeValue and readValue,
 * paths through writeList and readList, and pricing through writeParcelable and readParcelable;
 * each read must use the same style and order as its write.
 */
package com.is.android.domain.trip.results;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A journey of a search result: from, to, when, its parts and what it costs.
 */
public class Journey implements Parcelable {
    private String id;
    private String uuid;
    private com.is.android.domain.network.location.stop.Stop from;
    private com.is.android.domain.network.location.stop.Stop to;
    private String realstartdatetime;
    private String arrivaldatetime;
    /**
     * Primitive, so never null; writeValue stores it boxed as Long.
     */
    private long duration;
    /**
     * Must start as a list because readList appends into this existing list rather than creating
     * one.
     */
    private java.util.List<Path> paths = new java.util.ArrayList<>();
    private String farezone;
    /**
     * Pricing is a Kotlin Parcelize class, written with writeParcelable, which stores its class
     * name and allows null.
     */
    private com.is.android.domain.trip.Pricing pricing;
    /**
     * The only field with a setter, so it can change after the journey is built or unparcelled.
     */
    private int journeyType;

    public Journey() {
    }

    protected Journey(Parcel in) {
        id = (String) in.readValue(getClass().getClassLoader());
        uuid = (String) in.readValue(getClass().getClassLoader());
        from = (com.is.android.domain.network.location.stop.Stop) in.readValue(getClass().getClassLoader());
        to = (com.is.android.domain.network.location.stop.Stop) in.readValue(getClass().getClassLoader());
        realstartdatetime = (String) in.readValue(getClass().getClassLoader());
        arrivaldatetime = (String) in.readValue(getClass().getClassLoader());
        // The cast unboxes the Long written for duration; journeyType below is unboxed from
        // Integer the same way.
        duration = (long) in.readValue(getClass().getClassLoader());
        in.readList(paths, Path.class.getClassLoader());
        farezone = (String) in.readValue(getClass().getClassLoader());
        // Pricing's own loader is passed so that its stored class name can be resolved.
        pricing = in.readParcelable(com.is.android.domain.trip.Pricing.class.getClassLoader());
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

    public String getArrivaldatetime() {
        return arrivaldatetime;
    }

    /** In seconds. */
    public long getDuration() {
        return duration;
    }

    /** The journey's parts, in order: walks and rides. */
    public java.util.List<Path> getPaths() {
        return paths;
    }

    public String getFarezone() {
        return farezone;
    }

    public com.is.android.domain.trip.Pricing getPricing() {
        return pricing;
    }

    public int getJourneyType() {
        return journeyType;
    }

    public void setJourneyType(int journeyType) {
        this.journeyType = journeyType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written in the order and style that the Parcel constructor reads it; a
        // mismatch shifts every later read.
        dest.writeValue(id);
        dest.writeValue(uuid);
        dest.writeValue(from);
        dest.writeValue(to);
        dest.writeValue(realstartdatetime);
        dest.writeValue(arrivaldatetime);
        dest.writeValue(duration);
        dest.writeList(paths);
        dest.writeValue(farezone);
        dest.writeParcelable(pricing, flags);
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
