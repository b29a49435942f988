/*
 * Groups the optional schedule filters into one key; data-class equality makes keys with equal
 * fields interchangeable.
 */
package com.calberio.repository.journey.data

data class JourneyScheduleKey(
        val stopAreaId: String?,
        val stopPointId: String?,
        val toStopAreaId: String?,
        val toStopPointId: String?,
        val direction: String?,
        val lineId: String?,
        val destinationDisplay: String?,
        val startDateTime: String?
)
