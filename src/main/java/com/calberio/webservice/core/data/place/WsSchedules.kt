/*
 * Holds the schedules a stop gets from the server, with per-line times and directions and a
 * departures list in each stop area, and turns one departure into a StopPointTimeSchedule. toModel
 * parses dateTime with a new SimpleDateFormat in Locale.ROOT, whose XXX pattern reads offsets such
 * as Z or +01:00, so parsing doesn't depend on the device locale. A null or unparsable time
 * throws, a null destination throws, and a null realTime becomes false.
 */
package com.calberio.webservice.core.data.place

import com.calberio.model.core.data.place.StopPointTimeSchedule
import java.text.SimpleDateFormat
import java.util.Locale

/** The schedules of a stop, by stop area, as the server gives them. */
class WsSchedulesResponse {
    val stopAreas: List<WsSchedulesStopArea>? = null
}

/** A stop area's schedules: by line (times and directions), or as a departures board. */
class WsSchedulesStopArea {
    val types: List<String>? = null
    val lines: List<WsSchedulesLine>? = null
    val departures: List<WsSchedulesLineTimeResponse>? = null
}

class WsSchedulesLine {
    val times: List<WsSchedulesTimeResponse> = emptyList()
    val directions: List<WsSchedulesDirectionResponse> = emptyList()
}

class WsSchedulesLineTimeResponse {
    val time: WsSchedulesTimeResponse? = null
}

class WsDirectionResponse {
    val display: String? = null
    val direction: String? = null
}

/** A departure time (ISO 8601), whether it is real time, and its destination. */
data class WsSchedulesTimeResponse(
    val lineId: String? = null,
    val dateTime: String? = null,
    val realTime: Boolean? = null,
    val destinationDisplay: String? = null,
)

/** The departure; throws for one without time or destination. */
fun WsSchedulesTimeResponse.toModel(direction: String? = null) = StopPointTimeSchedule(
    lineId = lineId,
    departureDateTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT).parse(dateTime!!)!!,
    isRealTime = realTime ?: false,
    destinationDisplay = destinationDisplay!!,
    direction = direction,
)
