/*
 * Fills the alert shown after a successful lock with code. The close button pops back to the root
 * fragment, and the action button opens the bookings page through the repository.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.`is`.android.R
import com.calberio.design.tools.AlertBuilder
import kotlinx.coroutines.CoroutineScope

/**
 *  When lock success, show a dialog with the success message
 */
internal class LockWithCodeSuccessDialog(
    private val navigation: NavigationBundle,
    private val repository: MaasActionRepository,
    private val scope: CoroutineScope,
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.setTitleResource(R.string.maas_lock_successfull_title)
        alert.setMessageResource(R.string.maas_lock_successfull_message)
        alert.negativeButton(R.string.book_successfull_close, PopBackToRootClick(navigation))
        // The repository and scope are kept only for this button, because NavigateToBookingsClick
        // needs them to navigate.
        alert.positiveButton(
            R.string.book_successfull_action,
            NavigateToBookingsClick(repository, navigation, scope)
        )
    }
}
