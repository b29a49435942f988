package com.`is`.android.domain.actions

import android.content.DialogInterface

// Only closes the dialog, nothing else to do.
internal object BookThisCarEmptyDialogClickListener : (DialogInterface) -> Unit {
    /**
     * Holds no state, so one shared instance serves every car error dialog.
     */
    override fun invoke(dialog: DialogInterface) {}
}
