/*
 * Maps a SOP pick failure: NoSopAvailable passes through unchanged, and any other throwable is
 * wrapped as NoSopSelected.
 */
package com.`is`.android.domain.actions

object UnlockWithCodeSopError : (Throwable) -> Exception {
    override fun invoke(e: Throwable) =
        if (e is MaasActionRepository.UnlockWithCodeVehicleError.NoSopAvailable) e else MaasActionRepository.UnlockWithCodeVehicleError.NoSopSelected(
            e
        )
}
