/*
 * Holds a step's line id, short name, colour and mode with getters only. Nothing here sets them,
 * so they stay null on a no-arg instance until filled from outside.
 */
package com.is.android.domain.ridesharing.userjourney.step;

/**
 * The line of a step of a user journey.
 */
public class VehicleJourneyInfo {
    private String lineId;
    private String lineSname;
    private String color;
    private String mode;

    public VehicleJourneyInfo() {
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineSname() {
        return lineSname;
    }

    public String getColor() {
        return color;
    }

    public String getMode() {
        return mode;
    }
}
