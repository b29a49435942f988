/*
 * Turns the clustered, stop area and stop point place types into proximity list items. The
 * primary, secondary and info actions come from the triple in that order, and the place's own
 * distance is used when present, else the given one. Each source line becomes a Transport.Line; a
 * line whose building throws is logged and dropped so the rest of the stop still loads. Transport
 * is the sealed type that a stop's displayed line list is made of.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes

fun Place.ClusteredLineStopPoint.toLineStopPoint(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<ProximityFilters.Category>
): ClusteredLineStopPoint {
    // Departures are grouped per line by destination display into one LineDepartureGroup each,
    // taking direction from the group's first schedule and the stop point of the line with that
    // id. For example, a line with two departures to one head sign and one to another yields two
    // groups, and all groups are flattened into one list.
    return ClusteredLineStopPoint(
        this.id,
        this.distance ?: distance,
        this.latLng,
        actions.first,
        actions.second,
        actions.third,
        categories,
        false,
        this.description,
        Modes.valueOf(mode.toString()),
        brand,
        this.name,
        this.lines.mapNotNull { item ->
            try {
                ClusteredLineStopPoint.LineStopPointGroup(
                    Transport.Line(item.line),
                    stopPoint = item.stopPoint
                )
            } catch (e: Exception) {
                // Logs the parse failure with the source type's simple name and the rejected item;
                // returning null lets mapNotNull skip it.
                Timber.parser(Place.ClusteredLineStopPoint.LineStopPoint::class.simpleName ?: "Unknown", item, e)
                null
            }
        },
        this.upcomingDeparturesForLine
            .mapValues { (lineId, schedules) ->
                schedules.groupBy { schedule -> schedule.destinationDisplay }
                    .map { (headSign, stopPointSchedules) ->
                        LineDepartureGroup(
                            lineId = lineId,
                            headSign = headSign,
                            direction = stopPointSchedules.firstOrNull()?.direction,
                            upcomingDepartures = stopPointSchedules,
                            stopPoint = lines.first { it.line.id == lineId }.stopPoint
                        )
                    }
            }
            .values.flatten()
    )
}

fun Place.StopArea.toLineStopPoint(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<ProximityFilters.Category>
): StopArea {
    // Modes.valueOf resolves the mode by its toString name, so both enums need matching constant
    // names.
    return StopArea(
        this.id,
        this.distance ?: distance,
        this.latLng,
        actions.first,
        actions.second,
        actions.third,
        categories,
        false,
        description,
        brand,
        this.name,
        this.city,
        Modes.valueOf(mode.toString()),
        this.lines.mapNotNull { item ->
            try {
                // Lines of a stop area carry no stop point.
                Transport.Line(item, null)
            } catch (e: Exception) {
                Timber.parser(Line::class.simpleName ?: "Unknown", item, e)
                null
            }
        }
    )
}

fun Place.StopPoint.toLineStopPoint(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<ProximityFilters.Category>
): StopPoint {
    // Leaves fetchedMoreInfo at its default of false, which the other two conversions pass
    // explicitly.
    return StopPoint(
        this.id,
        this.distance ?: distance,
        this.latLng,
        actions.first,
        actions.second,
        actions.third,
        categories,
        description = description,
        brand = brand,
        name = this.name,
        city = this.city,
        mode = Modes.valueOf(mode.toString()),
        lines = this.lines.mapNotNull { item ->
            try {
                Transport.Line(item, null)
            } catch (e: Exception) {
                Timber.parser(Line::class.simpleName ?: "Unknown", item, e)
                null
            }
        }
    )
}

/** A line shown on a stop's card, or the mark that more lines stop there. */
sealed class Transport {
    data class Line(val line: com.calberio.model.core.data.transport.Line, val stopPoint: Place.StopPoint? = null) : Transport() {
        /**
         * Short name shown as the line number; may be null.
         */
        val number: String? get() = line.sName
    }

    class MoreLine : Transport()
}
