/*
 * The two kinds of bottom-bar entry, which GetBottomBarUseCase builds from the menu configuration.
 */
package com.calberio.menu.bottommenu.data.model

import com.calberio.menu.menu.domain.MenuIdentifier
import com.calberio.menu.menu.domain.MenuTarget

/** An item of the bottom bar: a screen to open, or the slot of the services hub's button. */
sealed class BottomMenuItem {
    data class Default(val target: MenuTarget, val menuIdentifier: MenuIdentifier) : BottomMenuItem()

    /**
     * Carries no data, since it only reserves a position in the bar.
     */
    object RocketSpacing : BottomMenuItem()
}
