package com.calberio.model.core.data.place

import java.util.Date

/** A departure from a stop: its line, time, whether it is real time, and where it goes. */
data class StopPointTimeSchedule(
    val lineId: String?,
    val departureDateTime: Date,
    val isRealTime: Boolean,
    val destinationDisplay: String,
    val direction: String?,
)
