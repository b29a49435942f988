/*
 * Turns a tapped map item into a detailed proximity entry. The invoke operator picks a place
 * lookup by the item's concrete type and turns any thrown exception into Result.Error. On success
 * it records the place in the proximity repository and converts it for display, using brands and
 * proximity layouts read from the network manager. Every failure comes back as Result.Error rather
 * than as a thrown exception.
 */
package com.calberio.homearoundme.domain.detail

import android.content.res.Resources
import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.map.BikePark
import com.calberio.homearoundme.data.model.aroundme.map.BikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.map.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.map.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.map.DisruptionPlace
import com.calberio.homearoundme.data.model.aroundme.map.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.map.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.Park
import com.calberio.homearoundme.data.model.aroundme.map.ParkAndRide
import com.calberio.homearoundme.data.model.aroundme.map.PointOfInterest
import com.calberio.homearoundme.data.model.aroundme.map.PointOfSale
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingAd
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingPark
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.SecureBikePark
import com.calberio.homearoundme.data.model.aroundme.map.StopArea
import com.calberio.homearoundme.data.model.aroundme.map.StopPoint
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.sdk.data.commons.NoDataException

/**
 * Keeps no state of its own: collaborators are injected, and resources are only passed through to
 * the conversion step.
 */
class GetProximityDetailUseCase(
    private val resources: Resources,
    private val placeRepository: PlaceRepository,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
) {

    /**
     * Type checks run in the written order, so the first matching branch wins. A MapItem of any
     * type not listed falls to the else branch and yields a NoDataException error without calling
     * a repository.
     */
    suspend operator fun invoke(mapItem: MapItem): Result<ProximityItem> {
        // Exceptions thrown by a lookup are caught here and wrapped in Result.Error, so callers
        // never see them thrown.
        val result = runCatching {
            when (mapItem) {
                is BikePark -> placeRepository.getBikePark(mapItem.id)
                is BikeRentalAgency -> placeRepository.getBikeRentalAgency(mapItem.id)
                is BikeSharingStation -> placeRepository.getBikeSharingStation(mapItem.id)
                is CarSharingStation -> placeRepository.getCarSharingStation(mapItem.id)
                is ChargingStation -> placeRepository.getChargingStation(mapItem.id)
                is FreeFloatingVehicle -> placeRepository.getFreeFloatingVehicle(mapItem.id)
                is KickScooterStation -> placeRepository.kickScooterStation.get(mapItem.id)
                is Park -> placeRepository.getParking(mapItem.id)
                is ParkAndRide -> placeRepository.getParkAndRide(mapItem.id)
                is PointOfInterest -> placeRepository.getPointOfInterest(mapItem.id)
                is PointOfSale -> placeRepository.getPointOfSale(mapItem.id)
                is RideSharingPark -> placeRepository.getRideSharingPark(mapItem.id)
                is RideSharingStation -> placeRepository.getRideSharingStation(mapItem.id)
                is SecureBikePark -> placeRepository.getSecureBikePark(mapItem.id)
                is ClusteredLineStopPoint -> placeRepository.getClusteredLineStopPoint(mapItem.id)
                is StopArea -> placeRepository.getStopArea(mapItem.id)
                is StopPoint -> placeRepository.stopPoint.get(mapItem.id)
                is RideSharingAd, is DisruptionPlace -> Result.Error(IllegalStateException())
                else -> Result.Error(NoDataException())
            }
        }.getOrElse {
            Result.Error(it)
        }

        // An error, whether returned by the lookup or built above, is handed back unchanged and
        // nothing is stored.
        if (result is Result.Error) return result

        // The fetched place is stored as the current proximity item, then converted for display
        return try {
            // Any value that is not an error is cast to Result.Success. If the cast or the later
            // steps throw, the catch below returns that exception as an error.
            val place = (result as Result.Success).data
            // The update runs before conversion, so if conversion fails the place stays stored
            // while the caller still gets an error.
            proximityRepository.updateProximityPlaceItem(place)
            Result.Success(place.toProximityItem(resources, operators, proximities, 0, true))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * A getter rather than a stored field, so each invocation reads the network that
     * appNetworkManager holds at that moment.
     */
    private val operators: Map<String, AppNetwork.Operator>
        get() = appNetworkManager.network.brands

    /**
     * Read the same way as operators, at conversion time.
     */
    private val proximities: List<ProximityFilters>
        get() = appNetworkManager.network.layouts.proximities
}
