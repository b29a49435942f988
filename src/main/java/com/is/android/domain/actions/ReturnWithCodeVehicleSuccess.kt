/*
 * Shows the success alert after a vehicle return. It offers closing back to the root, or opening
 * the bookings screen using the given scope.
 */
package com.`is`.android.domain.actions

import com.`is`.android.R
import com.calberio.design.ui.paulAlert
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

internal fun MaasActionRepository.returnWithCodeVehicleSuccess(
    action: Action.Maas.ReturnWebservice,
    navigation: NavigationBundle,
    scope: CoroutineScope
) {
    // Runs before the alert is built, so the action is marked as handled whichever button is
    // pressed.
    errorHandler.actionDontNeedToBeHandledAnymore(action)
    navigation.context.paulAlert(
        { success(it) },
        {
            title.setText(R.string.maas_return_success_title)
            body.setText(R.string.maas_return_success_message)
        }
    ) {
        negativeButton(R.string.book_successfull_close, PopBackToRootClick(navigation))
        positiveButton(R.string.book_successfull_action) {
            navigateToBookings(navigation, scope)
        }
    }.show()
}
