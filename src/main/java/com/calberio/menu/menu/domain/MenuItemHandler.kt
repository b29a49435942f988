/*
 * Supplies targets for the menu entries that getTarget delegates, and by default supplies none.
 */
package com.calberio.menu.menu.domain

interface MenuItemHandler {
    fun canHandleDisplay(menuItem: MenuIdentifier): MenuTarget? = null
}
