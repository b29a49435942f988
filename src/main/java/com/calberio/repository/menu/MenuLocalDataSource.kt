/*
 * Reads the menus from the network that the manager currently holds.
 */
package com.calberio.repository.menu

import com.calberio.model.core.data.network.AppNetworkManager

/** The menus of the network's configuration, as the app last read it. */
class MenuLocalDataSource(private val appNetworkManager: AppNetworkManager) {
    /**
     * Null when the manager holds no network or when its configuration has no menu.
     */
    fun getBottomBarItems(): List<MenuItemsResponse.ItemResponse>? = appNetworkManager.network?.menu?.bottomBar

    fun getMenuItems(): List<MenuItemsResponse.ItemResponse>? = appNetworkManager.network?.menu?.items

    fun getV2MenuItems(): MenuItemsResponseV2? = appNetworkManager.network?.menuV2
}
