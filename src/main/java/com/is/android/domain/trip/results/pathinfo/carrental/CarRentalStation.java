/*
 * Has no fields or methods beyond its no-argument constructor.
 */
package com.is.android.domain.trip.results.pathinfo.carrental;

/**
 * The station of a car rental.
 */
public class CarRentalStation {
    public CarRentalStation() {
    }
}
