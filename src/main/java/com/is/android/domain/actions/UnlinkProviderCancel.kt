/*
 * Cancel-button handler for the unlink dialog; invoking it runs no code.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

internal object UnlinkProviderCancel : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // Nothing to do
    }
}
