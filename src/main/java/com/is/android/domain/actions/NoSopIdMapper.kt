/*
 * Passes a NoSopAvailable error through unchanged and wraps any other throwable as NoSopSelected,
 * keeping it as the cause.
 */
package com.`is`.android.domain.actions

internal object NoSopIdMapper : (Throwable) -> Exception {
    override fun invoke(e: Throwable): Exception {
        return if (e is MaasActionRepository.UnlockVehicleError.NoSopAvailable) e
        else MaasActionRepository.UnlockVehicleError.NoSopSelected(e)
    }
}
