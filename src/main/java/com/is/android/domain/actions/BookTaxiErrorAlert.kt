/*
 * Fills the failure dialog for a taxi booking error: a title from resources, the error's localized
 * message, and one negative close button whose handler, BookTaxiErrorDialogDismiss.onErrorOk, runs
 * no code.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.AlertBuilder
import com.`is`.android.R

class BookTaxiErrorAlert(private val error: Result.Error) {
    operator fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.setTitleResource(R.string.book_failure_title)
        alert.setMessage(error.localizedMessage)
        alert.negativeButton(R.string.book_successfull_close, handler = BookTaxiErrorDialogDismiss::onErrorOk)
    }
}
