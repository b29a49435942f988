package com.is.android.domain.ridesharing.ad;

/**
 * The days a ride-sharing ad runs.
 */
public class AdDayChoice {
    public AdDayChoice() {
    }
}
