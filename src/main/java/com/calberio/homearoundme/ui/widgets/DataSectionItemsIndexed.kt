/*
 * Draws one row of a data section as a flat card, so that consecutive rows merge into one rounded
 * block. Only the first row keeps the theme's medium top corners, and only the last row keeps its
 * bottom corners. Each instance is called with a row index, looks up that item, and hands it to
 * DataSectionItemContent.
 */
package com.calberio.homearoundme.ui.widgets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calberio.model.feature.homearoundme.DataSection
import com.calberio.model.feature.homearoundme.WidgetItem

internal data class DataSectionItemsIndexed(
    private val items: List<WidgetItem>,
    private val section: DataSection,
    private val fragment: HomeWidgetsFragment,
) {
    @Composable
    operator fun invoke(
        index: Int,
    ) {
        val widgetItem: WidgetItem = items[index]
        val roundSide = 20
        val cornerNone = 0
        // The row is judged first or last against section.items, while the widget comes from
        // items, so both lists are expected to have the same size.
        val topCorner = if (index == 0) 1 else 0
        // topCorner and bottomCorner are 0/1 flags that pick rounded or square corners and also
        // scale the 4 dp vertical gap; a one-item section sets both to 1, so it gets all four
        // corners rounded and 4 dp above and below.
        val bottomCorner = if (index == section.items.size - 1) 1 else 0
        val bottomEnd = if (bottomCorner == 1) (MaterialTheme.shapes.medium.bottomEnd)
        else (CornerSize(cornerNone.dp))
        val bottomStart = if (bottomCorner == 1) (MaterialTheme.shapes.medium.bottomStart)
        else (CornerSize(cornerNone.dp))
        val topEnd = if (topCorner == 1) (MaterialTheme.shapes.medium.topEnd)
        else (CornerSize(cornerNone.dp))
        val topStart = if (topCorner == 1) (MaterialTheme.shapes.medium.topStart)
        else (CornerSize(cornerNone.dp))

        Card(
            shape = RoundedCornerShape(
                topStart = topStart,
                topEnd = topEnd,
                bottomEnd = bottomEnd,
                bottomStart = bottomStart
            ),
            modifier = Modifier.padding(
                PaddingValues(
                    start = roundSide.dp,
                    top = (topCorner * 4).dp,
                    end = roundSide.dp,
                    bottom = (bottomCorner * 4).dp
                )
            ),
            elevation = 0.dp,
        ) {
            DataSectionItemContent(widgetItem, fragment)()
        }
    }
}
