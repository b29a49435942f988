/*
 * Close-button handler of the success dialog that pops the navigation stack back to its root
 * fragment.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

internal class UnlockSuccessCloseClick(
    private val navigation: NavigationBundle,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        navigation.navController.popBackToRootFragment()
    }
}
