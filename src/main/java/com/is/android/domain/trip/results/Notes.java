/*
 * Has no state; its only constructor takes no arguments.
 */
package com.is.android.domain.trip.results;

/**
 * A note on a journey section.
 */
public class Notes {
    public Notes() {
    }
}
