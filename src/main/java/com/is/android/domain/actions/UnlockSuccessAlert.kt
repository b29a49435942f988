/*
 * Adds the two buttons of the unlock success dialog. Close pops navigation back to the root
 * fragment through UnlockSuccessCloseClick.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.calberio.design.tools.AlertBuilder
import com.calberio.model.core.data.action.Action
import com.`is`.android.R

internal class UnlockSuccessAlert(
    private val navigation: NavigationBundle,
    private val repository: MaasActionRepository,
    private val bookingId: String,
    private val action: Action.Maas.UsageWebservice,
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.negativeButton(
            R.string.book_successfull_close,
            UnlockSuccessCloseClick(navigation)
        )
        // The positive button opens the booking identified by bookingId, using the action's
        // brandId, through UnlockSuccessBookingClick.
        builder.positiveButton(
            R.string.maas_book_successfull_redirect_booking,
            UnlockSuccessBookingClick(repository, navigation, bookingId, action)
        )
    }
}
