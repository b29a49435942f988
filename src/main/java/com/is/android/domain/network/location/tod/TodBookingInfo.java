/*
 * Holds no state; it has only a no-argument constructor.
 */
package com.is.android.domain.network.location.tod;

/**
 * The booking of an on-demand transport section.
 */
public class TodBookingInfo {
    public TodBookingInfo() {
    }
}
