/*
 * Shapes the journey request sent to the server and the answers it returns: journeys in typed
 * groups, and per-mode usage figures turned into Kpi. Groups and their journeys default to empty
 * lists, and a ResultJourney is a Journey with nothing added.
 */
package com.calberio.webservice.route.data

import com.calberio.model.core.data.journey.Kpi
import com.`is`.android.domain.trip.results.Journey

/** A journey search as the server takes it: the two places, the time and whether it is the arrival's. */
class JourneyRequest(val from: Point, val to: Point, val dateTime: String?, val arrival: Boolean) {
    class Point(val id: String?, val name: String, val lat: Double, val lon: Double)
}

/** The journeys the server found, in groups. */
class JourneysResponse(val id: String? = null, val groups: List<Group> = emptyList()) {
    class Group(val type: String? = null, val journeys: List<ResultJourney> = emptyList()) {
        /** A journey as the server gives it, in the app's journey form. */
        class ResultJourney : Journey()
    }
}

/** What the user travelled with one mode over a period. */
class KpiResponse(val mode: String, val journeys: Int = 0, val distance: Long = 0, val duration: Long = 0) {
    /**
     * Passes the four fields in the order Kpi's constructor takes them.
     */
    fun toKpi() = Kpi(mode, journeys, distance, duration)
}
