/*
 * Holds the directions list, initialised empty so an unfilled instance gives an empty list rather
 * than null.
 */
package com.is.android.domain;

import com.is.android.domain.schedules.nextdepartures.v3.ScheduleDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * The directions of a line, each with its stop points.
 */
public class ScheduleDirectionResponse {
    private List<ScheduleDirection> directions = new ArrayList<>();

    public List<ScheduleDirection> getDirections() {
        return directions;
    }
}
