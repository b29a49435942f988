/*
 * Turns timetable requests into next-departures navigation through NextDeparturesNavigationHelper.
 * The first overload forwards a stop area with its name and coordinates. The second picks a stop
 * point when its id is non-empty, and a stop-area pair otherwise. It turns empty strings into null
 * so the next screen treats them as absent.
 */
package com.`is`.android.views.schedules.journeytimetable

import com.`is`.android.domain.aroundme.StopPointInfo
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper

/** Opens the timetable of a line at a stop: the next departures of the line at its stop area. */
object JourneyTimeTableNavigationHelper {
    /**
     * Forwards only the line, the stop area, the stop name and the coordinates.
     */
    @Suppress("UNUSED_PARAMETER")
    fun launchFragment(
        activity: MainCalbeRio,
        line: Line,
        stopArea: String?,
        stopPointGTFSId: String?,
        stopName: String?,
        latDeparture: Double?,
        lonDeparture: Double?,
        stopPointId: String?,
        stopPointNetWorkName: String?,
    ) = NextDeparturesNavigationHelper.launchFragment(activity, line, stopArea, stopName, latDeparture, lonDeparture)

    /**
     * The timetable of [line] at its stop point in its direction, else from a stop area towards
     * another, or at it alone when the destination id is empty: its next departures there.
     */
    @Suppress("UNUSED_PARAMETER")
    fun launchFragment(
        activity: MainCalbeRio,
        line: Line?,
        startStopAreaId: String,
        endStopAreaId: String,
        startStopAreaName: String,
        endStopAreaName: String,
        startStopAreaLat: Double?,
        startStopAreaLon: Double?,
        destinationName: String?,
        stopPointId: String,
        stopPointName: String,
        directionName: String,
    ) = if (stopPointId.isNotEmpty()) NextDeparturesNavigationHelper.launchFragment(
        activity, line, StopPoint(StopPointInfo().apply { id = stopPointId; name = stopPointName }), directionName.ifEmpty { null },
    ) else NextDeparturesNavigationHelper.launchFragment(
        activity, line, startStopAreaId, startStopAreaName, startStopAreaLat, startStopAreaLon,
        endStopAreaId.ifEmpty { null }, endStopAreaName.ifEmpty { null },
    )
}
