/*
 * Sends the user to NextDeparturesFragment from several entry points, each with a different set of
 * known data. Every launchFragment overload first overwrites the activity's
 * SharedSchedulesViewModel through populateViewModel and only then navigates. The line, stop point
 * and direction list go into that shared model. Stop-area ids, names, coordinates and walk points
 * go into the fragment's newInstance arguments.
 */
package com.`is`.android.views.schedules.nextdepartures

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calberio.maps.model.LatLng
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.ncapdevi.fragnav.findNavController
import org.koin.androidx.viewmodel.ext.android.getViewModel

object NextDeparturesNavigationHelper {
    /**
     * Passes the line through the view model only. The stop area, an optional destination stop
     * area and walk endpoints go as fragment arguments.
     */
    fun launchFragment(
        activity: MainCalbeRio,
        line: Line?,
        stopAreaId: String?,
        stopAreaName: String?,
        stopAreaLat: Double?,
        stopAreaLon: Double?,
        toStopAreaId: String? = null,
        toStopAreaName: String? = null,
        walkFrom: LatLng? = null,
        walkTo: LatLng? = null
    ) {
        activity.populateViewModel(line = line)
        activity.navController.navigate(
            NextDeparturesFragment.newInstance(
                stopAreaId = stopAreaId,
                stopAreaName = stopAreaName,
                stopAreaLat = stopAreaLat,
                stopAreaLon = stopAreaLon,
                toStopAreaId = toStopAreaId,
                toStopAreaName = toStopAreaName,
                walkFrom = walkFrom,
                walkTo = walkTo
            )
        )
    }

    /**
     * Same route as the overload above, but only the four stop-area arguments are given, so
     * newInstance's own defaults apply to the rest.
     */
    fun launchFragment(
        activity: MainCalbeRio,
        line: Line?,
        stopAreaId: String?,
        stopAreaName: String?,
        stopAreaLat: Double?,
        stopAreaLon: Double?
    ) {
        activity.populateViewModel(line = line)
        activity.navController.navigate(
            NextDeparturesFragment.newInstance(
                stopAreaId = stopAreaId,
                stopAreaName = stopAreaName,
                stopAreaLat = stopAreaLat,
                stopAreaLon = stopAreaLon
            )
        )
    }

    /**
     * A plain direction string is wrapped as a one-item list with display "--" and position 0. For
     * example, direction "North" stores [ScheduleDirection(direction = "North", display = "--")].
     * A null direction stores a null list.
     */
    fun launchFragment(
        activity: MainCalbeRio,
        line: Line?,
        stopPoint: StopPoint?,
        direction: String? = null,
        walkFrom: LatLng? = null,
        walkTo: LatLng? = null
    ) {
        activity.populateViewModel(line = line, stopPoint = stopPoint, scheduleDirections = direction?.let {
            listOf(ScheduleDirection().apply {
                this.direction = it
                display = "--"
            })
        })
        // Without a stop point, the fragment gets the direction and walk points as arguments. With
        // one, it gets the stop area's fields instead and the direction travels only through the
        // view model.
        activity.navController.navigate(
            if (stopPoint == null) {
                NextDeparturesFragment.newInstance(
                    direction = direction,
                    walkFrom = walkFrom,
                    walkTo = walkTo
                )
            } else {
                NextDeparturesFragment.newInstance(
                    stopAreaId = stopPoint.stopArea?.id ?: stopPoint.stopareaid,
                    stopAreaName = stopPoint.stopArea?.name,
                    stopAreaLat = stopPoint.stopArea?.lat,
                    stopAreaLon = stopPoint.stopArea?.lon,
                    toStopAreaId = null,
                    toStopAreaName = null,
                    walkFrom = walkFrom,
                    walkTo = walkTo
                )
            }
        )
    }

    /**
     * Stores the whole direction list and the index of the selected one, for example position 2 of
     * a list of three.
     */
    fun launchFragment(
        activity: MainCalbeRio,
        line: Line,
        stopPoint: StopPoint,
        scheduleDirectionList: List<ScheduleDirection>,
        currentScheduleDirectionPosition: Int
    ) {
        activity.populateViewModel(
            line = line,
            stopPoint = stopPoint,
            scheduleDirections = scheduleDirectionList,
            scheduleDirectionsPosition = currentScheduleDirectionPosition
        )
        // No arguments are passed, so everything the fragment gets here comes from the view model.
        activity.navController.navigate(NextDeparturesFragment.newInstance())
    }

    fun launchFragment(
        activity: FragmentActivity,
        stopPoint: StopPoint? = null,
        stopAreaId: String? = null,
        fromQrCode: Boolean? = null
    ) {
        // The view model is written in full, so that a stop area comes without what an earlier
        // launch stored.
        activity.populateViewModel(stopPoint = stopPoint)
        // Uses the fragnav findNavController extension on a plain FragmentActivity rather than
        // MainCalbeRio's navController. A null fromQrCode becomes false.
        activity.findNavController().navigate(
            NextDeparturesFragment.newInstance(
                stopAreaId = stopAreaId,
                fromQrCode = fromQrCode ?: false
            )
        )
    }

    private fun FragmentActivity.populateViewModel(
        line: Line? = null,
        stopPoint: StopPoint? = null,
        scheduleDirections: List<ScheduleDirection>? = null,
        scheduleDirectionsPosition: Int? = null
    ) {
        // Every field is assigned on each call, so parameters left out reset the field to null, or
        // 0 for the position. data receives the same list as scheduleDirections.
        val model = getViewModel<SharedSchedulesViewModel>()
        model.line = line
        model.stopPoint = stopPoint
        model.scheduleDirections = scheduleDirections
        model.scheduleDirectionsPosition = scheduleDirectionsPosition ?: 0
        model.data = scheduleDirections
    }
}
