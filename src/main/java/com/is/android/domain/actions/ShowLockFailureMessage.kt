package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.`is`.android.R
import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.AlertBuilder

/**
 * Display an error message to the user if lock fails.
 * The dialog shows the error message and can be dismissed.
 */
internal class ShowLockFailureMessage(
    private val error: Result.Error
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.setTitleResource(R.string.maas_lock_failure_title)
        // The text comes from the error rather than a resource. Only a close button is offered, so
        // there is no retry from here.
        alert.setMessage(error.localizedMessage)
        alert.negativeButton(R.string.book_successfull_close, LockWithCodeFailureDismiss)
    }
}
