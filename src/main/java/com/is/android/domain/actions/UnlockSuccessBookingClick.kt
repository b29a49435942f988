/*
 * Positive-button handler of the success dialog. It asks the MaaS repository to navigate to the
 * booking, passing the nav controller, booking id and brand id, and does not use the dialog
 * argument.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.calberio.model.core.data.action.Action

internal class UnlockSuccessBookingClick(
    private val repository: MaasActionRepository,
    private val navigation: NavigationBundle,
    private val bookingId: String,
    private val action: Action.Maas.UsageWebservice,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        repository.maasRepository.navigateToBooking(
            navigation.navController,
            bookingId,
            action.brandId
        )
    }
}
