/*
 * Returns the NoSopAvailable error as a Throwable on each call.
 */
package com.`is`.android.domain.actions

object UnlockWithCodeNoSopAvailable : () -> Throwable {
    override fun invoke() = MaasActionRepository.UnlockWithCodeVehicleError.NoSopAvailable
}
