/*
 * Gives the unlock error dialog a single close button that dismisses it. The title and body come
 * from UnlockErrorBinding.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.calberio.design.tools.AlertBuilder
import com.`is`.android.R

internal object UnlockErrorAlert : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.negativeButton(
            R.string.book_successfull_close,
            UnlockErrorDismissClick
        )
    }
}
