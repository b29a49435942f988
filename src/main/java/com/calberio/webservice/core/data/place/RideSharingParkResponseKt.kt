/*
 * Turns a ride-sharing park web response into the domain Place.RideSharingPark. It copies the
 * response fields and builds the place's action from the response actions, using a Poi placed at
 * the same coordinates.
 */
package com.calberio.webservice.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.webservice.core.data.toPlaceTypeAction

/**
 * Any null id, lat, lon, name, city or capacity makes the !! throw a NullPointerException, so
 * those fields are required, while the other fields stay nullable. The Poi id falls back to id
 * when gisTypeId is null, so a response with gisTypeId null and id 42 gives a Poi with id 42.
 */
internal fun RideSharingParkResponse.toRideSharingPark(): Place.RideSharingPark {
    return Place.RideSharingPark(
        id = id!!,
        gisTypeId = gisTypeId,
        position = LatLng(lat!!, lon!!),
        distance = distance,
        name = name!!,
        city = city!!,
        capacity = capacity!!,
        operatorId = operatorId,
        description = description,
        action = actions.toPlaceTypeAction(
            pointId = this@toRideSharingPark.id,
            poi = Poi(
                name = name,
                latLng = LatLng(lat, lon),
                id = gisTypeId ?: id
            ),
            taggingInfo = TaggingInfo(isFavorite = false)
        )
    )
}
