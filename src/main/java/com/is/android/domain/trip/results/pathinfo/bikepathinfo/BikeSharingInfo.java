/*
 * Declares no fields and nothing but a no-argument constructor.
 */
package com.is.android.domain.trip.results.pathinfo.bikepathinfo;

/**
 * The bike-sharing of a bike section.
 */
public class BikeSharingInfo {
    public BikeSharingInfo() {
    }
}
