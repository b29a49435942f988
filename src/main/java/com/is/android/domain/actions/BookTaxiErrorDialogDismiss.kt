/*
 * Click handler for the failure dialog's close button; its body is empty.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

object BookTaxiErrorDialogDismiss {
    fun onErrorOk(dialog: DialogInterface) {

    }
}
