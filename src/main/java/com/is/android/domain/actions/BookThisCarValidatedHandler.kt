/*
 * Handles a validated car booking by first telling the error handler that the action no longer
 * needs handling, then showing the success alert with BookThisCarSuccessView, the validated binder
 * and the success buttons.
 */
package com.`is`.android.domain.actions

import com.calberio.design.ui.paulAlert
import com.calberio.model.core.data.action.Action

internal class BookThisCarValidatedHandler(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.BookThisCar,
    private val navigation: NavigationBundle
) {
    suspend operator fun invoke(bookingId: String) {
        repository.errorHandler.actionDontNeedToBeHandledAnymore(action)
        paulAlert(navigation.context, BookThisCarSuccessView, BookThisCarValidatedAlertBinder(navigation), BookThisCarSuccessAlertBuilder(navigation, repository, bookingId, action)).show()
    }
}
