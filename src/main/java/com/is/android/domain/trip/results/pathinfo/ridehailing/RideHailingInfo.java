/*
 * No state is kept; only the default constructor is declared.
 */
package com.is.android.domain.trip.results.pathinfo.ridehailing;

/**
 * The ride-hailing of a section.
 */
public class RideHailingInfo {
    public RideHailingInfo() {
    }
}
