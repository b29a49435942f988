/*
 * Dialog callback that ignores its dialog and pops the navigation controller back to the root
 * fragment.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface

internal class BookThisCarCloseAction(
    val navigation: NavigationBundle
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        navigation.navController.popBackToRootFragment()
    }
}
