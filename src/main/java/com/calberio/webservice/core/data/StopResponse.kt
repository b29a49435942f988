/*
 * Holds the stop responses from the server and turns them into the app's Place types. The area,
 * point and cluster converters share one pattern: id, name, lat and lon are forced with !!, a mode
 * that Modes.fromEnumNullable gives no value for falls back to BUS, and lines go through toLines.
 * A stop point also converts its parent stopArea. A cluster pairs each line with its stop point
 * and groups its departures by lineId, so departures without a lineId share the empty key.
 */
package com.calberio.webservice.core.data

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.core.data.place.BasePlaceResponse
import com.calberio.webservice.core.data.place.WsSchedulesTimeResponse
import com.calberio.webservice.core.data.place.toModel

/** A stop area or stop point as the server describes it, with its lines. */
open class StopResponse : BasePlaceResponse() {
    val mode: String? = null
    val lines: List<LineResponse>? = null
    val stopArea: StopResponse? = null
}

/** A stop area as the place search gives it: its postal code and the modes that stop there. */
class StopAreaResponse : StopResponse() {
    val postalCode: String? = null
    val modes: List<String> = emptyList()
}

/** A group of stop points of the same place, with the next departures of each line. */
class ClusteredLineStopPointResponse : BasePlaceResponse() {
    val mode: String? = null
    val lines: List<LineStopPointResponse>? = null
    val upcomingDepartures: List<WsSchedulesTimeResponse>? = null

    class LineStopPointResponse {
        val line: LineResponse? = null
        val stopPoint: StopResponse? = null
    }
}

/**
 * Converts each line separately. A line whose toLine throws is handed with the exception to
 * Timber.parser and dropped, so one bad line doesn't lose the whole stop. For example, three
 * lines, one without an id, give two. A null list gives an empty one.
 */
private fun List<LineResponse>?.toLines(): List<Line> = orEmpty().mapNotNull { line ->
    try {
        line.toLine()
    } catch (e: Exception) {
        Timber.parser(LineResponse::class.simpleName ?: "Unknown", line, e)
        null
    }
}

/**
 * This is the point handed to the actions. gisTypeId wins over id, and a missing name, lat or lon
 * throws.
 */
private fun BasePlaceResponse.poi() = Poi(name = name!!, latLng = LatLng(lat!!, lon!!), id = gisTypeId ?: id!!)

fun StopResponse.toStopArea() = Place.StopArea(
    id!!, name!!, LatLng(lat!!, lon!!), distance, operatorId, description,
    actions.toPlaceTypeAction(pointId = id, operatorId = operatorId, poi = poi()),
    city, Modes.fromEnumNullable(mode) ?: Modes.BUS, lines.toLines(),
)

/**
 * A null stopArea gives a null parent, but a present one must itself pass toStopArea.
 */
fun StopResponse.toStopPoint() = Place.StopPoint(
    id!!, name!!, LatLng(lat!!, lon!!), distance, operatorId, description,
    actions.toPlaceTypeAction(pointId = id, operatorId = operatorId, poi = poi()),
    city, Modes.fromEnumNullable(mode) ?: Modes.BUS, lines.toLines(), stopArea?.toStopArea(),
)

/** The cluster, its departures grouped by line. */
fun ClusteredLineStopPointResponse.toLineStopPoint() = Place.ClusteredLineStopPoint(
    id!!, name!!, LatLng(lat!!, lon!!), distance, operatorId, description,
    actions.toPlaceTypeAction(pointId = id, operatorId = operatorId, poi = poi()),
    Modes.fromEnumNullable(mode) ?: Modes.BUS,
    lines.orEmpty().map { Place.ClusteredLineStopPoint.LineStopPoint(it.line!!.toLine(), it.stopPoint!!.toStopPoint()) },
    upcomingDepartures.orEmpty().map { it.toModel() }.groupBy { it.lineId.orEmpty() },
)
