/*
 * Copies each field of any IFavoriteSchedule once, at construction. The stop, line and direction
 * objects are shared with the schedule, not copied, and a later reassignment of the schedule's
 * fields is not seen here.
 */
package com.`is`.android.favorites.repository.remote.api.request.schedule

import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule

/** A favourite schedule to add, as the favourites server takes it. */
class IFavoriteScheduleRequest(schedule: IFavoriteSchedule<*>) {
    val id: String? = schedule.favoriteId
    val favoriteType = schedule.favoriteType
    val stopArea = schedule.stopArea
    val stopPoint = schedule.stopPoint
    val toStopArea = schedule.toStopArea
    val line = schedule.line
    val direction = schedule.direction
    val destinationName: String? = schedule.destinationName
}
