/*
 * Maps a bike-sharing station response to the domain Place.BikeSharingStation in a single pass.
 * Station actions get a Poi whose id falls back from gisTypeId to the station id, and are tagged
 * as a non-plannable bike-sharing station. Each dock's actions reuse the station's id, operator,
 * name and coordinates, plus that dock's bikeId.
 */
package com.calberio.webservice.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.core.data.toPlaceTypeAction
import com.`is`.android.sharedextensions.setNullIfBlank

/**
 * Throws NullPointerException if id, lat, lon or name is null, or if any dock lacks dockId,
 * dockName or status.
 */
internal fun BikeSharingStationResponse.toBikeSharingStation(): Place.BikeSharingStation {
    // A missing status becomes "OFFLINE".
    return Place.BikeSharingStation(
        id = id!!,
        gisTypeId = gisTypeId,
        latLng = LatLng(
            latitude = lat!!,
            longitude = lon!!
        ),
        distance = distance,
        name = name!!,
        operatorId = operatorId,
        actions = actions.toPlaceTypeAction(
            transportId = this@toBikeSharingStation.id,
            operatorId = operatorId,
            poi = Poi(
                name = name,
                latLng = LatLng(lat, lon),
                id = gisTypeId ?: this@toBikeSharingStation.id
            ),
            taggingInfo = TaggingInfo(
                category = Modes.BIKESHARINGSTATION.mode,
                isPlannable = false
            )
        ),
        description = description,
        // -1 stands for an unknown count
        bikes = bikes ?: -1,
        stands = stands ?: -1,
        capacity = capacity ?: -1,
        eBikes = eBikes ?: -1,
        mechanicalBikes = mechanicalBikes ?: -1,
        status = status ?: "OFFLINE",
        docks = docks.map {
            // valueOf throws IllegalArgumentException unless the status string exactly matches a
            // Dock.Status constant name. The actions receive the raw bikeId, not the blank-checked
            // one, and battery is null when the dock has no battery data.
            Place.BikeSharingStation.Dock(
                id = it.dockId!!,
                name = it.dockName!!,
                actions = it.actions.toPlaceTypeAction(
                    transportId = this@toBikeSharingStation.id,
                    operatorId = this@toBikeSharingStation.operatorId,
                    bikeId = it.bikeId,
                    poi = Poi(
                        name = name,
                        latLng = LatLng(lat, lon)
                    )
                ),
                bikeId = it.bikeId.setNullIfBlank(),
                bikeName = it.bikeName.setNullIfBlank(),
                charging = it.charging,
                battery = it.battery?.percentage,
                secured = it.secured,
                status = Place.BikeSharingStation.Dock.Status.valueOf(it.status!!)
            )
        }
    )
}
