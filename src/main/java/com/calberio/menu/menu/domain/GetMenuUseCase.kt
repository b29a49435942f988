/*
 * Turns the stored menu entries into menu rows on the IO dispatcher. transform is public, so
 * callers can build a single row in either the Default or the Card style. Any entry that throws
 * while being read is logged and skipped instead of failing the whole list.
 */
package com.calberio.menu.menu.domain

import android.content.Context
import com.calberio.log.Timber
import com.calberio.menu.menu.domain.uimodels.MenuItem
import com.calberio.menu.menu.domain.uimodels.OverrideType
import com.calberio.repository.menu.MenuItemsResponse
import com.calberio.repository.menu.MenuLocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The account menu of version 1: the network's entries, in its order. */
class GetMenuUseCase(
    private val context: Context,
    private val dataSource: MenuLocalDataSource,
    private val handler: MenuItemHandler,
) {
    enum class Type { Default, Card }

    /**
     * Emits one list and completes, reading the data source once per collection.
     */
    operator fun invoke(menuVersion: Int): Flow<List<MenuItem>> = flow {
        // mapIndexedNotNull passes each entry's position in the stored list, so a logged index
        // still points at the raw entry even after earlier entries were skipped.
        emit(dataSource.getMenuItems().orEmpty().mapIndexedNotNull { index, item ->
            transform(item, menuVersion, index, Type.Default)
        })
    }.flowOn(Dispatchers.IO)

    /** The row of [menuItemToTransform], drawn as [requestedType]; null for an entry this build can't open. */
    fun transform(
        menuItemToTransform: MenuItemsResponse.ItemResponse,
        menuVersion: Int,
        index: Int,
        requestedType: Type,
    ): MenuItem? = try {
        // An override exists only when the entry has a web or app URL; with neither, getTarget
        // receives null.
        val override = menuItemToTransform.takeIf { it.webUrl != null || it.appUrl != null }
            ?.let { OverrideType(it.webUrl, it.appUrl) }
        // A null id or an unknown identifier throws here and ends in the catch.
        val target = MenuIdentifier.valueOf(menuItemToTransform.id!!).getTarget(context, menuVersion, handler, override)
        when (requestedType) {
            Type.Default -> MenuItem.Default(target)
            Type.Card -> MenuItem.Card(target)
        }
    } catch (e: Exception) {
        Timber.parser(MenuItemsResponse.ItemResponse::class.java.simpleName, "$index: $menuItemToTransform", e)
        null
    }
}
