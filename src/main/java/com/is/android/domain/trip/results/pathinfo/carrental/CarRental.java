/*
 * An empty type: no fields, one constructor without arguments.
 */
package com.is.android.domain.trip.results.pathinfo.carrental;

/**
 * The car rental of a section.
 */
public class CarRental {
    public CarRental() {
    }
}
