package com.`is`.android.domain.actions

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action

/**
 * Handles the network request to lock the vehicle with entered code.
 */
internal suspend inline fun lockWithCodeVehicleRequest(
    repository: MaasActionRepository,
    code: String,
    action: Action.Maas.LockWebservice,
): Result<Unit> {
    // Get current location for the lock request
    val lng = repository.locationClient.getLastKnownPosition()
    // The code is sent as entered, along with the last known position and the action's brandId.
    // The Result goes back to the caller unwrapped.
    return repository.maasRepository.postLockVehicleWithCode(
        code,
        lng,
        action.brandId
    )
}
