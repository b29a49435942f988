package com.`is`.android.domain.actions

import android.content.DialogInterface

/**
 * On the close button clicked, nothing else to do.
 */
internal object LockWithCodeFailureDismiss : (DialogInterface) -> Unit {
    /**
     * Empty body: closing the dialog triggers no navigation and no retry.
     */
    override fun invoke(dialog: DialogInterface) {
    }
}
