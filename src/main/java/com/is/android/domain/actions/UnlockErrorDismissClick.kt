/*
 * Button handler that dismisses the dialog it receives, used by UnlockErrorAlert.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

internal object UnlockErrorDismissClick : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
