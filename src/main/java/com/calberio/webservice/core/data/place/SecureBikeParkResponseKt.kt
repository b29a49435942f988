/*
 * Turns a secure bike park response into Place.SecureBikePark. It fills in the stand counts and
 * builds an action that carries the operator id and is tagged with the secure bike park mode.
 */
package com.calberio.webservice.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.core.data.toPlaceTypeAction

/**
 * Only id, lat, lon and name are asserted non-null, so city may be null here. Missing stand counts
 * become -1, so a response with no coveredBikeStands gives numberCoveredStands = -1, which is kept
 * apart from a real count of 0. The action gets the id as stationId and a null pointId.
 */
internal fun SecureBikeParkResponse.toSecureBikePark(): Place.SecureBikePark {
    return Place.SecureBikePark(
        id = id!!,
        gisTypeId = gisTypeId,
        position = LatLng(lat!!, lon!!),
        distance = distance,
        name = name!!,
        city = city,
        operatorId = operatorId,
        numberSecureStands = secureBikeStands ?: -1,
        numberCoveredStands = coveredBikeStands ?: -1,
        description = description,
        action = actions.toPlaceTypeAction(
            stationId = id,
            pointId = null,
            operatorId = operatorId,
            poi = Poi(
                name = name,
                latLng = LatLng(lat, lon),
                id = gisTypeId ?: id
            ),
            taggingInfo = TaggingInfo(mode = Modes.SECUREBIKEPARK.mode, isFavorite = false)
        )
    )
}
