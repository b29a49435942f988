/*
 * Holds the network configuration as the server sends it. AppNetworkManager.load reads it through
 * InstantCoreServiceV3.getNetwork and keeps it.
 */
package com.calberio.model.core.data.network

import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.menu.MenuItemsResponse
import com.calberio.repository.menu.MenuItemsResponseV2

/**
 * The network's configuration, read from the server at start: its modes, integer options, the
 * operators (brands) by id, the layouts options and the menus.
 */
class AppNetwork(
    val id: Int,
    val name: String,
    val modes: List<Modes>,
    val options: Map<String, Int>?,
    val brands: Map<String, Operator>,
    val layouts: Layouts,
    val menu: MenuItemsResponse?,
    val menuV2: MenuItemsResponseV2?,
) {
    /** The integer option [key], 0 when the network does not set it. */
    fun getIntOption(key: String): Int = options?.get(key) ?: 0

    /**
     * An operator of the network. Every field but id may be absent.
     */
    class Operator(
        val id: String,
        val name: String?,
        val logoUrl: String?,
        val primaryColor: String?,
        val hasServiceZones: Boolean?,
        val modes: List<Modes>?,
    )

    /**
     * Whether to show the banner notification, and the around-me filters in order.
     */
    class Layouts(val displayBannerNotification: Boolean, val proximities: List<ProximityFilters>)
}
