package com.`is`.android.domain.actions

/**
 * Passes NoSopAvailable through unchanged. Any other failure is wrapped in NoSopSelected.
 */
object UnlockWithCodeSopError : (Throwable) -> Exception {
    override fun invoke(it: Throwable) =
        if (it is MaasActionRepository.UnlockWithCodeVehicleError.NoSopAvailable) it else MaasActionRepository.UnlockWithCodeVehicleError.NoSopSelected(
            it
        )
}
