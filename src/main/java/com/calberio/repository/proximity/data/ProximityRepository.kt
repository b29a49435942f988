/*
 * Loads the places inside a map area from the proximity service, turns the answer into places and
 * keeps the last successful list for each screen context in memory. getPlace then searches all
 * kept lists, and updateProximityPlaceItem swaps in a freshly fetched version. Both therefore find
 * something only after getPlaces has succeeded at least once.
 */
package com.calberio.repository.proximity.data

import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.parse
import java.io.IOException

/**
 * The places near the user that each screen last loaded, kept up to date with the details fetched
 * since.
 */
class ProximityRepository(private val service: ProximityService, private val networkManager: AppNetworkManager) {

    private val places = mutableMapOf<ProximityContext, List<Place>>()

    /** The places inside [bounds], from the server; they become the last ones of [context]. */
    suspend fun getPlaces(bounds: LatLngBounds, context: ProximityContext): Result<List<Place>> = try {
        val response = service.getProximity(
            networkManager.id, bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude
        ).parse()
        // A failed answer leaves the screen's earlier list in place.
        when (response) {
            is Result.Success -> Result.Success(response.data.toPlaces().also { places[context] = it })
            is Result.Error -> response
        }
    } catch (e: IOException) {
        // Network failures are returned as an error; other exceptions propagate.
        Result.Error(e)
    }

    /** The place of that id at that position among those loaded, whichever screen loaded it. */
    fun getPlace(id: String, latLng: LatLng): Place? =
        places.values.flatten().firstOrNull { it.id == id && it.latLng == latLng }

    /** Puts [place], just fetched, in place of the loaded place of its kind and id. */
    fun updateProximityPlaceItem(place: Place) {
        // Every screen's list is updated, and a place of another kind sharing the id is left
        // alone.
        places.replaceAll { _, loaded -> loaded.map { if (it.id == place.id && it::class == place::class) place else it } }
    }
}
