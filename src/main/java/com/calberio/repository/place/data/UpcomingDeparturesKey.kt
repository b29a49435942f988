/*
 * Identifies a departures request by point, point kind and optional line.
 */
package com.calberio.repository.place.data

/** The departures asked for: at a stop area or a stop point, of one line or of all. */
data class UpcomingDeparturesKey(val lineId: String?, val pointId: String, val pointType: Type) {
    enum class Type { StopArea, StopPoint }
}
