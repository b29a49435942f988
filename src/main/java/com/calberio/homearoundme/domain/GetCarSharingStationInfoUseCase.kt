/*
 * Loads a car-sharing station by id, hands it to the proximity repository, and returns it
 * converted to an expanded proximity item built with the network's current brands and proximity
 * layouts. A load error is passed through unchanged, and any exception after a successful load
 * becomes Result.Error.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository

class GetCarSharingStationInfoUseCase(
        private val resources: Resources,
        private val placeRepository: PlaceRepository,
        private val proximityRepository: ProximityRepository,
        private val appNetworkManager: AppNetworkManager
) {

    /**
     * Getter, not stored: it re-reads getNetwork() on each access, so the conversion sees the
     * network as it is at call time.
     */
    private val operators: Map<String, AppNetwork.Operator>
        get() = appNetworkManager.getNetwork().brands

    private val proximities: List<ProximityFilters>
        get() = appNetworkManager.getNetwork().layouts.proximities

    suspend operator fun invoke(id: String): Result<CarSharingStation> {
        when (val result = placeRepository.getCarSharingStation(id)) {
            is Result.Success -> {
                try {
                    val station = result.data
                    // Runs before the conversion, so this update happens even if the conversion or
                    // cast below fails.
                    proximityRepository.updateProximityPlaceItem(station)
                    // If toProximityItem returns anything other than a CarSharingStation, the cast
                    // throws and the catch returns it as Result.Error.
                    val expandedProximityPlaceItem = station.toProximityItem(resources, operators, proximities, 0, isExpended = true) as CarSharingStation
                    return Result.Success(expandedProximityPlaceItem)
                } catch (e: Exception) {
                    return Result.Error(e)
                }
            }
            is Result.Error -> return result
        }
    }
}
