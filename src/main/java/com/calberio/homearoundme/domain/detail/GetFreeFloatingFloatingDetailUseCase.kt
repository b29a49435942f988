/*
 * Reloads a free-floating vehicle's detail by converting it to a map item and delegating to
 * GetProximityDetailUseCase, whose Result it returns unchanged.
 */
package com.calberio.homearoundme.domain.detail

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.toMapItem

/** The free-floating vehicle again, with its battery and state now, from the server. */
class GetFreeFloatingFloatingDetailUseCase(private val getProximityDetail: GetProximityDetailUseCase) {
    /**
     * The returned item is a general ProximityItem, so callers check its type before reading
     * vehicle fields.
     */
    suspend operator fun invoke(item: FreeFloatingVehicle): Result<ProximityItem> = getProximityDetail(item.toMapItem())
}
