/*
 * Holds one int score, read only through getValue; it starts at zero.
 */
package com.is.android.domain.trip.results;

/**
 * How well a journey matches the search.
 */
public class MatchingScore {
    private int value;

    public MatchingScore() {
    }

    public int getValue() {
        return value;
    }
}
