/*
 * Gives callers one set of getters for any favourite schedule, and toFavoriteSchedule turns either
 * kind into the Room entity for saving. IFavoriteScheduleRequest reads these same getters to build
 * what the server is sent.
 */
package com.is.android.favorites.repository.local.domain;

import com.is.android.favorites.domain.ISLine;
import com.is.android.favorites.domain.schedule.ISScheduleDirection;
import com.is.android.favorites.domain.schedule.ISScheduleStop;
import com.is.android.favorites.repository.local.db.entity.FavoriteSchedule;
import com.is.android.favorites.repository.local.db.entity.FavoriteType;

/**
 * A favourite schedule: a line at a stop, towards a stop, a direction or a display, stored by the
 * app or kept from its legacy store ([T]).
 */
public interface IFavoriteSchedule<T> {
    String getFavoriteId();

    FavoriteType getFavoriteType();

    /** The stop area the departures leave from. */
    ISScheduleStop findActualStartStopArea();

    /**
     * FavoriteSchedule returns the same stop area from this getter and from
     * findActualStartStopArea.
     */
    ISScheduleStop getStopArea();

    ISScheduleStop getStopPoint();

    ISScheduleStop getToStopArea();

    ISLine getLine();

    ISScheduleDirection getDirection();

    String getDestinationName();

    /** The favourite as the app stores it, at [order]. */
    FavoriteSchedule toFavoriteSchedule(int order);
}
