/*
 * Reloads the detail of proximity items. Three use cases convert a clustered stop, a kick-scooter
 * station or a park to a map item and delegate to GetProximityDetailUseCase. The fourth rebuilds
 * an item from the place that ProximityRepository holds for an id and position, without any
 * network call.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.toMapItem
import com.calberio.homearoundme.domain.detail.GetProximityDetailUseCase
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.sdk.data.commons.NoDataException

/** The clustered stop again, with its departures now, from the server. */
class GetClusteredLineStopPointInfoUseCase(private val getProximityDetail: GetProximityDetailUseCase) {
    /**
     * The result is a general ProximityItem, not a ClusteredLineStopPoint, so callers check its
     * type before using stop fields.
     */
    suspend operator fun invoke(item: ClusteredLineStopPoint): Result<ProximityItem> = getProximityDetail(item.toMapItem())
}

/** The kick-scooter station again, with its scooters now, from the server. */
class GetKickScooterStationInfoUseCase(private val getProximityDetail: GetProximityDetailUseCase) {
    /**
     * Goes through the same map-item path as the other kinds, so any failure is reported in
     * GetProximityDetailUseCase's Result.
     */
    suspend operator fun invoke(item: KickScooterStation): Result<ProximityItem> = getProximityDetail(item.toMapItem())
}

/** The car park again, with its free spaces now, from the server. */
class GetParkingInfoUseCase(private val getProximityDetail: GetProximityDetailUseCase) {
    /**
     * The park is turned into a map item first, because GetProximityDetailUseCase takes only that
     * input.
     */
    suspend operator fun invoke(item: Park): Result<ProximityItem> = getProximityDetail(item.toMapItem())
}

/** The item of the place of that id at that position, as the proximity list last loaded it. */
class GetProximityDetailedItemUseCase(
    private val resources: Resources,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
) {
    suspend operator fun invoke(id: String, latLng: LatLng): Result<ProximityItem> {
        // When the repository has no place for that id and position, the result is an error
        // carrying NoDataException rather than a null item.
        val place = proximityRepository.getPlace(id, latLng) ?: return Result.Error(NoDataException())
        // The network is read at call time, so the item is built with the brands and proximity
        // layouts of the current network.
        val network = appNetworkManager.network
        return Result.Success(place.toProximityItem(resources, network.brands, network.layouts.proximities, 0, false))
    }
}
