/*
 * Fills the alert shown after a successful unlock with code, with a fixed success title and
 * message and two buttons.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.calberio.design.tools.AlertBuilder
import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import com.ncapdevi.fragnav.NavController

class UnlockWithCodeSuccessAlert(
    private val navigation: NavigationBundle,
    private val repository: MaasActionRepository,
    private val navController: NavController,
    private val bookingId: String,
    private val action: Action.Maas.UsageWebservice
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.titleResource = R.string.maas_unlock_successfull_title
        alert.messageResource = R.string.maas_unlock_successfull_message
        // Closing pops back to the root fragment through the navigation bundle's controller, not
        // through the navController field.
        alert.negativeButton(R.string.book_successfull_close) {
            navigation.navController.popBackToRootFragment()
        }
        // The redirect opens the booking returned by the unlock, scoped to the action's brand,
        // through the repository's maasRepository.
        alert.positiveButton(R.string.maas_book_successfull_redirect_booking) {
            repository.maasRepository.navigateToBooking(
                navController,
                bookingId,
                action.brandId
            )
        }
    }
}
