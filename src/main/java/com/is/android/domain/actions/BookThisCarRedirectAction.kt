/*
 * Dialog callback that ignores its dialog and asks the maas repository to navigate to the booking,
 * using the stored booking id and the action's brand id.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.calberio.model.core.data.action.Action

internal class BookThisCarRedirectAction(
    val repository: MaasActionRepository,
    val navigation: NavigationBundle,
    val bookingId: String,
    val action: Action.Maas.BookThisCar
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        repository.maasRepository.navigateToBooking(navigation.navController, bookingId, action.brandId)
    }
}
