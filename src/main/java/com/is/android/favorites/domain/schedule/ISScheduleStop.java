/*
 * Mutable stop record: id, name and coordinates have setters. city has no setter and is filled by
 * the five-argument constructor, wheelchairBoarding by neither constructor; after the no-argument
 * one both stay null unless Gson fills them reflectively when FavoriteConverters reads a stop
 * back.
 */
package com.is.android.favorites.domain.schedule;

/**
 * A stop area or stop point of a favourite schedule.
 */
public class ISScheduleStop {
    private String id;
    private String name;
    private String city;
    /**
     * Boxed, so a missing coordinate stays null rather than reading as 0.0.
     */
    private Double lat;
    private Double lon;
    private String wheelchairBoarding;

    public ISScheduleStop() {
    }

    public ISScheduleStop(String id, String name, String city, Double lat, Double lon) {
        this.id = id;
        this.name = name;
        this.city = city;
        this.lat = lat;
        this.lon = lon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getWheelchairBoarding() {
        return wheelchairBoarding;
    }
}
