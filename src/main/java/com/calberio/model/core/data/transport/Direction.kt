/*
 * One direction of a line, outward or return, with a display label and shape and stop point lists
 * that default to empty.
 */
package com.calberio.model.core.data.transport

import com.calberio.model.core.data.place.Place

data class Direction(
    val display: String,
    val direction: DirectionType,
    val shapes: List<String> = emptyList(),
    val stopPoints: List<Place.StopPoint> = emptyList()
) {
    enum class DirectionType {
        OUTWARD,
        RETURN
    }
}
