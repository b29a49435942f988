/*
 * Returns the NoSopAvailable unlock error each time it is invoked, so it works as an error
 * factory.
 */
package com.`is`.android.domain.actions

internal object NoSopAvailableError : () -> Throwable {
    override fun invoke(): Throwable {
        return MaasActionRepository.UnlockVehicleError.NoSopAvailable
    }
}
