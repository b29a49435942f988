package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.StopPointTimeSchedule

/** The next departures of one line towards one head sign, from one stop point. */
data class LineDepartureGroup(
    val lineId: String,
    val headSign: String,
    val direction: String?,
    val upcomingDepartures: List<StopPointTimeSchedule>,
    val stopPoint: Place.StopPoint,
)
