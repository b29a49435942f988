/*
 * Renders one WidgetItem inside its card. It calls the item's own composable with zero padding and
 * the hosting fragment, which DataSectionItemsIndexed supplies for each row.
 */
package com.calberio.homearoundme.ui.widgets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.calberio.model.feature.homearoundme.WidgetItem

internal data class DataSectionItemContent(
    private val widgetItem: WidgetItem,
    private val fragment: HomeWidgetsFragment,
) {

    @Composable
    operator fun invoke() {
        widgetItem.ComposableItem(PaddingValues(0.dp, 0.dp), fragment)
    }
}
