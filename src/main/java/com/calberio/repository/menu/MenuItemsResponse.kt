/*
 * The shapes of the network's menu configuration, in both formats.
 */
package com.calberio.repository.menu

/** The network's menus: the bottom bar's entries and the account menu's (version 1). */
data class MenuItemsResponse(val bottomBar: List<ItemResponse>? = null, val items: List<ItemResponse>? = null) {
    /** A menu entry: its identifier, and the web page or store app that replaces its screen. */
    data class ItemResponse(val id: String?, val webUrl: String? = null, val appUrl: String? = null)
}

/** The account menu of version 2: entries in groups, each group with an optional message. */
data class MenuItemsResponseV2(val items: List<ResponseGroup>) {
    /**
     * Groups reuse the version 1 entry type, so entries look the same in both formats; every field
     * except items may be null.
     */
    data class ResponseGroup(
        val groupId: String?,
        val messageTitle: String?,
        val messageDescription: String?,
        val items: List<MenuItemsResponse.ItemResponse>,
    )
}
