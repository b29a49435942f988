/*
 * Fills the alert for a failed unlock with code, using a fixed failure title, the error's
 * localized message and a close button whose action is empty.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.AlertBuilder
import com.`is`.android.R

class UnlockWithCodeErrorAlert(
    private val error: Result.Error
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.titleResource = R.string.maas_unlock_failure_title
        alert.message = error.localizedMessage
        alert.negativeButton(R.string.book_successfull_close) {}
    }
}
