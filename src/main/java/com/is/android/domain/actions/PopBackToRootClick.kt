package com.`is`.android.domain.actions

import android.content.DialogInterface

/**
 * On the close button clicked, pop back to root fragment.
 */
internal class PopBackToRootClick(
    private val navigation: NavigationBundle
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // The dialog argument is unused. Only the navigation stack changes.
        navigation.navController.popBackToRootFragment()
    }
}
