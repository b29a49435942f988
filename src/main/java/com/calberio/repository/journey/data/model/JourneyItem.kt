/*
 * The data kept for recent and favourite journeys, along with the roadmap and schedule models.
 */
package com.calberio.repository.journey.data.model

/** A journey the user keeps, as JSON, among the recent or the favourite ones, with where it goes and its place in the list. */
data class JourneyItem(
    val uuid: String,
    val json: String,
    val type: JourneyType,
    val fromName: String?,
    val toName: String?,
    val date: Long?,
    val order: Int?,
)

/**
 * The lowercased names form the preference keys of the journey lists, so renaming a constant
 * points reads at a new, empty key.
 */
enum class JourneyType { RECENT, FAVORITE }

/** The journey whose roadmap opens, with its kind of list. */
data class RoadmapJourneyItem(val journeyType: String, val journey: com.calberio.model.core.data.journey.Journey)

/** The next departures of a journey's line between its two stops. */
class JourneySchedulesResponse(val schedules: List<Schedule> = emptyList())
