/*
 * Decides which screen opens when a favorite schedule is tapped, based on whether real-time
 * departures exist and on the favorite's type. With real-time data it opens next departures,
 * either for a stop point and direction or for a start and destination stop area. Without it,
 * stop-area favorites open next departures for that stop area. All other types open the journey
 * timetable, with missing ids and names passed as empty strings.
 */
package com.`is`.android.domain.favorites

import com.`is`.android.domain.aroundme.StopPointInfo
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.journeytimetable.JourneyTimeTableNavigationHelper
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesNavigationHelper

/**
 * Use case responsible to handle the click on a favorite schedule.
 */
class HandleFavoriteScheduleClickUseCase {

    operator fun invoke(schedule: IFavoriteSchedule<Any>, hasRealtimeDepartures: Boolean, navigateOnActivity: MainCalbeRio) {
        if (hasRealtimeDepartures) onRealtimeClick(schedule, navigateOnActivity) else onGenericClick(
            schedule,
            navigateOnActivity
        )
    }

    private fun onRealtimeClick(favorite: IFavoriteSchedule<Any>, activity: MainCalbeRio) {
        val startStopArea = favorite.findActualStartStopArea()
        val toStopArea = favorite.toStopArea
        // Copies the favorite's stop point fields into a new StopPoint; stays null when the
        // favorite has none.
        val stopPoint = favorite.stopPoint?.let {
            StopPoint(StopPointInfo().apply {
                id = it.id
                lat = it.lat
                lon = it.lon
                name = it.name
                wheelchairBoarding = it.wheelchairBoarding
            })
        }
        // The line is converted only when the favorite has one; otherwise null is passed on to
        // navigation.
        val line = favorite.line?.let { FavoritesFactory.toLine(it) }
        when (favorite.favoriteType) {
            FavoriteType.LINE_STOPPOINT_DIRECTION -> {
                val directionName = favorite.direction?.type?.name // null when the favorite has no direction
                NextDeparturesNavigationHelper.launchFragment(
                    activity,
                    line,
                    stopPoint,
                    directionName,
                    null,
                    null
                )

            }
            else -> {
                // Other types navigate by stop area, from the actual start stop area to the
                // favorite's destination stop area, with each field null when missing.
                NextDeparturesNavigationHelper.launchFragment(
                    activity,
                    line,
                    startStopArea?.id,
                    startStopArea?.name,
                    startStopArea?.lat,
                    startStopArea?.lon,
                    toStopArea?.id,
                    toStopArea?.name,
                    null,
                    null
                )
            }
        }
    }

    private fun onGenericClick(favorite: IFavoriteSchedule<Any>, activity: MainCalbeRio) {
        // Stop-area favorites take the next departures route even without real-time data and never
        // reach the timetable below.
        if (favorite.favoriteType == FavoriteType.STOPAREA) return launchNextDepartureForTrains(favorite, activity)

        val startStopArea = favorite.findActualStartStopArea()
        val line = FavoritesFactory.toLine(favorite.line)

        // Null ids, names and direction become empty strings here, while coordinates and
        // destination name pass through unchanged.
        JourneyTimeTableNavigationHelper.launchFragment(
            activity = activity,
            line = line,
            startStopAreaId = startStopArea?.id ?: "",
            endStopAreaId = favorite.toStopArea?.id ?: "",
            startStopAreaName = startStopArea?.name ?: "",
            endStopAreaName = favorite.toStopArea?.name ?: "",
            startStopAreaLat = startStopArea?.lat,
            startStopAreaLon = startStopArea?.lon,
            destinationName = favorite.destinationName,
            stopPointId = favorite.stopPoint?.id ?: "",
            stopPointName = favorite.stopPoint?.name ?: "",
            directionName = favorite.direction?.type?.name ?: ""
        )
    }

    private fun launchNextDepartureForTrains(favorite: IFavoriteSchedule<Any>, activity: MainCalbeRio) {
        // Nothing is launched when the favorite has no stop area, and no line is passed.
        favorite.stopArea?.let {
            NextDeparturesNavigationHelper.launchFragment(
                activity,
                null,
                it.id,
                it.name,
                it.lat,
                it.lon
            )
        }
    }
}
