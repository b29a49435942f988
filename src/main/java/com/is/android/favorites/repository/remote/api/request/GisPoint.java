/*
 * Latitude and longitude pair, as returned by IFavoritePlace.getPosition.
 */
package com.is.android.favorites.repository.remote.api.request;

/**
 * A position as the favourites server takes it.
 */
public class GisPoint {
    /**
     * Both coordinates are boxed Doubles, so either may be null when unset.
     */
    private Double latitude;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
