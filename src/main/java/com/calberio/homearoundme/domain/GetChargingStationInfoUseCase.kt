/*
 * Fetches a charging station by id, passes it to the proximity repository, and returns it as an
 * expanded proximity item converted with the brands and proximity layouts of the current network.
 * An error from the place repository is returned as is, while exceptions raised after a successful
 * fetch are wrapped in Result.Error.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository

class GetChargingStationInfoUseCase(
        private val resources: Resources,
        private val placeRepository: PlaceRepository,
        private val proximityRepository: ProximityRepository,
        private val appNetworkManager: AppNetworkManager
) {

    /**
     * Computed on every access from getNetwork(), so a network change between calls is picked up
     * without rebuilding the use case.
     */
    private val operators: Map<String, AppNetwork.Operator>
        get() = appNetworkManager.getNetwork().brands

    private val proximities: List<ProximityFilters>
        get() = appNetworkManager.getNetwork().layouts.proximities

    suspend operator fun invoke(id: String): Result<ChargingStation> {
        when (val result = placeRepository.getChargingStation(id)) {
            is Result.Success -> {
                try {
                    val station = result.data
                    // Called before conversion, so the repository is updated even when the later
                    // steps end in Result.Error.
                    proximityRepository.updateProximityPlaceItem(station)
                    // The cast to ChargingStation throws when another subtype comes back, and the
                    // catch below turns that into Result.Error.
                    val expandedProximityPlaceItem = station.toProximityItem(resources, operators, proximities, 0, isExpended = true) as ChargingStation
                    return Result.Success(expandedProximityPlaceItem)
                } catch (e: Exception) {
                    return Result.Error(e)
                }
            }
            is Result.Error -> return result
        }
    }
}
