/*
 * Holds nothing; the one constructor takes no arguments and does nothing.
 */
package com.is.android.domain.trip.results.pathinfo.scooter;

/**
 * The scooter of a section.
 */
public class ScooterInfo {
    public ScooterInfo() {
    }
}
