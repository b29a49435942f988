/*
 * Holds a direction's name and display text, which setters can change, and its stop points in
 * order.
 */
package com.is.android.domain.schedules.nextdepartures.v3;

import com.is.android.domain.network.location.stop.StopPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A direction of a line: its name, what its vehicles display, and its stop points in order.
 */
public class ScheduleDirection {
    private String direction;
    private String display;
    /**
     * Starts empty and has no setter; getStopPoints returns the live list, so callers fill and
     * reorder it in place.
     */
    private List<StopPoint> stopPoints = new ArrayList<>();

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public List<StopPoint> getStopPoints() {
        return stopPoints;
    }
}
