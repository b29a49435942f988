/*
 * Supplies the icon and label of the home's floating button through a delegate interface. The
 * default delegate returns the my-position icon and text.
 */
package com.calberio.homearoundme.ui.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calberio.homearoundme.R

/** The home's floating button: its icon and what it says; a tap centres the map on the user. */
class HomeFabOptions(@DrawableRes val iconRes: Int, @StringRes val label: Int)

/** Gives the home's floating button. */
interface HomeFabDelegate {
    fun getFab(): HomeFabOptions
}

class DefaultHomeFabDelegate : HomeFabDelegate {
    /**
     * Builds a new HomeFabOptions on every call.
     */
    override fun getFab() = HomeFabOptions(R.drawable.ic_my_position, R.string.home_my_position)
}
