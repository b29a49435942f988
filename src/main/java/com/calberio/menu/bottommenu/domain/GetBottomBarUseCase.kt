/*
 * Reads the bottom-bar entries from MenuLocalDataSource and maps each one separately, so a bad
 * entry drops out without failing the rest of the bar.
 */
package com.calberio.menu.bottommenu.domain

import android.content.Context
import com.calberio.log.Timber
import com.calberio.menu.bottommenu.data.model.BottomMenuItem
import com.calberio.menu.menu.domain.MenuIdentifier
import com.calberio.menu.menu.domain.MenuItemHandler
import com.calberio.menu.menu.domain.getTarget
import com.calberio.repository.menu.MenuItemsResponse
import com.calberio.repository.menu.MenuLocalDataSource

/**
 * The bottom bar's items, in the order the network's configuration gives: ROCKET keeps the slot
 * of the services hub's button, every other entry opens its screen. An entry whose screen this
 * build lacks is left out.
 */
class GetBottomBarUseCase(
    private val context: Context,
    private val dataSource: MenuLocalDataSource,
    private val handler: MenuItemHandler,
) {
    /**
     * A null list from the data source gives an empty bar.
     */
    operator fun invoke(): List<BottomMenuItem> = dataSource.getBottomBarItems().orEmpty().mapNotNull { item ->
        try {
            // A null id throws on !!, and an id that matches no MenuIdentifier throws in valueOf;
            // both end in the catch below. Other ids request their target for menu version 2 with
            // no override, and only targets with fragment navigation are kept.
            when (val identifier = MenuIdentifier.valueOf(item.id!!)) {
                MenuIdentifier.ROCKET -> BottomMenuItem.RocketSpacing
                else -> identifier.getTarget(context, 2, handler, null)
                    .takeIf { it.fragmentNavigation != null }
                    ?.let { BottomMenuItem.Default(it, identifier) }
            }
        } catch (e: Exception) {
            // Logs the whole raw item under the response type's name; returning null then drops it
            // from the bar.
            Timber.parser(MenuItemsResponse.ItemResponse::class.java.simpleName, item, e)
            null
        }
    }
}
