/*
 * Wraps one Direction.DirectionType, given at construction and read through getType; there is no
 * setter. FavoriteConverters stores it as JSON.
 */
package com.is.android.favorites.domain.schedule;

import com.calberio.model.core.data.transport.Direction;

/**
 * The direction of a favourite schedule's line: outward or return.
 */
public class ISScheduleDirection {
    private Direction.DirectionType type;

    public ISScheduleDirection(Direction.DirectionType type) {
        this.type = type;
    }

    public Direction.DirectionType getType() {
        return type;
    }
}
