/*
 * Supplies a dialog callback that deliberately does nothing when invoked.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

internal object CancelBookingIgnoreDialog : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        // Nothing to do
    }
}
