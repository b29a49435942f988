/*
 * Presents a legacy FavoriteNextDeparture through IFavoriteSchedule, so callers read it like any
 * other favourite schedule. Each getter builds its value from the legacy fields on every call.
 * toFavoriteSchedule copies them into a FavoriteSchedule entity at the order it is given.
 */
package com.`is`.android.domain.favorites.schedules

import com.calberio.model.core.data.transport.Direction
import com.`is`.android.domain.favorites.schedules.datasource.FavoriteNextDeparture
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISMode
import com.`is`.android.favorites.domain.schedule.ISScheduleDirection
import com.`is`.android.favorites.domain.schedule.ISScheduleStop
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule

/** A favourite schedule of the legacy store (favourite next departures). */
class LegacyFavoriteSchedule(private val favorite: FavoriteNextDeparture) : IFavoriteSchedule<FavoriteNextDeparture> {

    /**
     * The database id as text; for example, 12 gives "12".
     */
    override fun getFavoriteId(): String = favorite.idDatabase.toString()

    override fun getFavoriteType() = favorite.favoriteType

    override fun findActualStartStopArea() = stopArea

    /**
     * No stop area id means no stop area, whatever the name or coordinates hold.
     */
    override fun getStopArea() = favorite.stopAreaId?.let {
        ISScheduleStop(it, favorite.stopAreaName, favorite.stopAreaCity, favorite.lat, favorite.lon)
    }

    override fun getStopPoint() = favorite.stopPointId?.let {
        // The stop point reuses the stop area's city and the single pair of coordinates.
        ISScheduleStop(it, favorite.stopPointName, favorite.stopAreaCity, favorite.lat, favorite.lon)
    }

    override fun getToStopArea() = favorite.toStopAreaId?.let { ISScheduleStop(it, favorite.toStopAreaName, null, null, null) }

    override fun getLine() = ISLine().apply {
        id = favorite.lineId
        sName = favorite.lineName
        color = favorite.lineColor
        // Matched by exact enum name; an unknown or null lineMode leaves mode null rather than
        // failing.
        mode = ISMode.values().firstOrNull { it.name == favorite.lineMode }
        scheduleSearchMode = favorite.scheduleSearchMode
    }

    /**
     * The same for direction: no exact name match means no direction.
     */
    override fun getDirection() =
        Direction.DirectionType.values().firstOrNull { it.name == favorite.direction }?.let { ISScheduleDirection(it) }

    override fun getDestinationName(): String? = favorite.destDisplay

    override fun toFavoriteSchedule(order: Int) = FavoriteSchedule().also {
        it.id = favoriteId
        it.order = order
        it.favoriteType = favoriteType
        it.stopArea = stopArea
        it.stopPoint = stopPoint
        it.toStopArea = toStopArea
        it.line = line
        it.direction = direction
        it.destinationName = destinationName
    }
}
