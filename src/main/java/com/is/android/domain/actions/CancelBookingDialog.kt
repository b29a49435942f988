/*
 * Fills an alert builder with the cancel booking confirmation. The back button is wired to
 * CancelBookingIgnoreDialog. The proceed button hands the captured scope, loader, repository,
 * action and navigation to CancelBookingPositiveClick, which runs the cancellation task.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import com.`is`.android.R
import com.calberio.design.tools.AlertBuilder
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the alert content for the cancel booking confirmation dialog.
 * Shows a confirmation message with cancel and proceed options.
 */
internal class CancelBookingDialog(
    private val scope: CoroutineScope,
    private val loader: MutableLiveData<Boolean>,
    private val repository: MaasActionRepository,
    private val action: Action.Maas.CancelBooking,
    private val navigation: NavigationBundle
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.setTitleResource(R.string.book_cancel_title)
        alert.setMessageResource(R.string.book_cancel_message)
        alert.negativeButton(R.string.book_cancel_back, CancelBookingIgnoreDialog)
        // The constructor arguments are passed straight on, so the cancel task uses the same scope
        // and loader as the screen that opened the dialog.
        alert.positiveButton(
            R.string.book_cancel_action,
            CancelBookingPositiveClick(scope, loader, repository, action, navigation)
        )
    }
}
