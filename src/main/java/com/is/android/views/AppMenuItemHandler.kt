/*
 * Gives the menu a target for two identifiers and null for every other identifier, meaning this
 * handler does not display it.
 */
package com.`is`.android.views

import com.calberio.core.util.getRawFragmentWithName
import com.calberio.menu.menu.domain.ImageResource
import com.calberio.menu.menu.domain.MenuIdentifier
import com.calberio.menu.menu.domain.MenuItemHandler
import com.calberio.menu.menu.domain.MenuTarget
import com.calberio.menu.menu.domain.MenuTargets
import com.calberio.menu.menu.ui.MenuFragment
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.R

/**
 * The app's own menu entries: its home screen, and its account menu for the user's entry.
 */
class AppMenuItemHandler : MenuItemHandler {
    override fun canHandleDisplay(menuItem: MenuIdentifier): MenuTarget? = when (menuItem) {
        // Copies the shared home target and replaces only its navigation. The fragment class is
        // looked up from the name held in MainCalbeRio.HOME.
        MenuIdentifier.HOME_11 -> MenuTargets.home.copy(
            fragmentNavigation = MenuTarget.FragmentNavigation(getRawFragmentWithName(MainCalbeRio.HOME).kotlin)
        )
        // A user who is not logged in gets an account entry that navigates to MenuFragment and
        // carries the user-profile analytics tag.
        MenuIdentifier.NOT_LOGGED_USER_18 -> MenuTarget(
            imageResId = ImageResource.Selectable(R.drawable.ic_menu_account, R.drawable.ic_menu_account_v2),
            title = StringResource(R.string.menu_title),
            action = MenuTarget.Action.NAVIGATE,
            tag = Events.MENU_USER_PROFILE.value,
            fragmentNavigation = MenuTarget.FragmentNavigation(MenuFragment::class),
        )
        else -> null
    }
}
