package com.calberio.model.core.data.journey

/** How the user plans journeys: the modes taken and the options chosen. */
data class TripPlanner(
    val modes: List<String> = emptyList(),
    val options: Map<String, String> = emptyMap(),
)
