package com.`is`.android.domain.actions

import android.content.DialogInterface

// Only closes the dialog, nothing else to do.
internal object BookThisTaxiEmptyDialogClickListener : (DialogInterface) -> Unit {
    /**
     * Holds no state, so one shared instance serves the taxi error dialog.
     */
    override fun invoke(dialog: DialogInterface) {}
}
