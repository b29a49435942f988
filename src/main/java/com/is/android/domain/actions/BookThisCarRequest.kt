/*
 * Request step for booking a car: passes the action's vehicle and station ids, its brand id as
 * operatorId, and the call context to bookCar, returning its Result<String>.
 */
package com.`is`.android.domain.actions

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action

class BookThisCarRequest(private val repository: MaasActionRepository, private val action: Action.Maas.BookThisCar, private val callContext: String) {
    suspend operator fun invoke(): Result<String> {
        return repository.maasRepository.bookCar(
            vehicleId = action.vehicleId,
            stationId = action.stationId,
            operatorId = action.brandId,
            callContext = callContext)
    }
}
