/*
 * Reacts to a failed vehicle unlock based on the type of the failure's exception. A NoSopAvailable
 * failure asks the repository to start adding a credit card. A NoSopSelected failure is ignored.
 * Any other exception shows an error dialog built from UnlockErrorPaulView, UnlockErrorBinding and
 * UnlockErrorAlert.
 */
package com.`is`.android.domain.actions

import com.calberio.core.utilities.result.Result
import com.calberio.design.ui.paulAlert

internal class UnlockErrorHandler(
    private val failure: Result.Error,
    private val repository: MaasActionRepository,
    private val navigation: NavigationBundle,
) : () -> Unit {
    override fun invoke() {
        when (failure.exception) {
            is MaasActionRepository.UnlockVehicleError.NoSopAvailable -> {
                repository.requestAddCreditCard(navigation)
            }
            is MaasActionRepository.UnlockVehicleError.NoSopSelected -> {}
            else -> {
                // This branch also covers plain exceptions that never went through NoSopIdMapper.
                navigation.context.paulAlert(
                    UnlockErrorPaulView,
                    UnlockErrorBinding(navigation),
                    UnlockErrorAlert
                ).show()
            }
        }
    }
}
