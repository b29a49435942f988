/*
 * Turns a ride-sharing station response into Place.RideSharingStation. Each raw line is converted
 * with toLine, and the action is built with the station id as both the station id and the point
 * id. The action is tagged with the ride-sharing station mode so that it is told apart from other
 * place kinds.
 */
package com.calberio.webservice.core.data.place

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.core.data.LineResponse
import com.calberio.webservice.core.data.toLine
import com.calberio.webservice.core.data.toPlaceTypeAction

/**
 * Any null id, lat, lon or name throws a NullPointerException. The city comes from the address's
 * nameWithCity, so a null address, or a null name inside it, also throws.
 */
internal fun RideSharingStationResponse.toRideSharingStation(): Place.RideSharingStation {
    return Place.RideSharingStation(
        id = id!!,
        gisTypeId = gisTypeId,
        position = LatLng(lat!!, lon!!),
        distance = distance,
        name = name!!,
        city = address?.nameWithCity!!,
        operatorId = operatorId,
        description = description,
        // Lines that fail to parse are logged and skipped
        lines = lines.mapNotNull { line ->
            try {
                line.toLine()
            } catch (e: Exception) {
                // The log tag is the simple name of LineResponse, or "Unknown" when no simple name
                // is available, and the failing raw line is logged with the exception.
                Timber.parser(LineResponse::class.simpleName ?: "Unknown", line, e)
                null
            }
        },
        action = actions.toPlaceTypeAction(
            stationId = id,
            pointId = id,
            poi = Poi(
                name = name,
                latLng = LatLng(lat, lon),
                id = gisTypeId ?: id
            ),
            taggingInfo = TaggingInfo(mode = Modes.RIDESHARINGSTATION.mode, isFavorite = false)
        )
    )
}
