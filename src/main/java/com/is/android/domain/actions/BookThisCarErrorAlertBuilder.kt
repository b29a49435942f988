/*
 * Configures an alert for a failed car booking with a failure title, the error's localized message
 * as the body, and one negative button that uses the close label.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.AlertBuilder
import com.`is`.android.R

internal class BookThisCarErrorAlertBuilder(
    val error: Result.Error
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.setTitleResource(R.string.book_failure_title)
        builder.setMessage(error.localizedMessage)
        builder.negativeButton(R.string.book_successfull_close, BookThisCarEmptyDialogClickListener)
    }
}
