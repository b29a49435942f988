package com.calberio.model.core.data.journey

import com.calberio.model.core.data.place.Poi
import java.util.Date

/** A journey found: the app's journey of a search result. */
typealias Journey = com.`is`.android.domain.trip.results.Journey

/** A search of journeys from one place to another, leaving at (or, for an arrival, arriving by) a time; now when none. */
data class JourneyRequest(val from: Poi, val to: Poi, val date: Date? = null, val isArrival: Boolean = false)

/** The journeys of a search, in groups (one by kind of journey). */
data class JourneyGroupsContainer(val id: String?, val groups: List<JourneysContainer>)

/** Journeys of one kind. */
data class JourneysContainer(val type: String?, val journeys: List<Journey>)

/** A line the user asks the journeys to avoid. */
data class AvoidLine(val id: String, val name: String?)

/** A stop the user asks the journeys to avoid. */
data class AvoidStop(val id: String, val name: String?)

/** What the user travelled with one mode over a period: journeys, metres and seconds. */
data class Kpi(val mode: String, val journeys: Int, val distance: Long, val duration: Long)
