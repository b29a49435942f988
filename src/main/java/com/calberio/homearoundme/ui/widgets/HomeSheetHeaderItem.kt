/*
 * Wraps the fragment's Header composable for a section heading, with an optional icon, where the
 * panel headers pass one and placeholder sections pass null, and a title, inset 16 dp on both
 * sides.
 */
package com.calberio.homearoundme.ui.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calberio.model.core.data.type.StringResource

internal data class HomeSheetHeaderItem(
    private val fragment: HomeWidgetsFragment,
    @DrawableRes private val icon: Int?,
    private val title: StringResource,
) {
    @Composable
    operator fun invoke() {

        fragment.Header(
            icon = icon,
            title = title,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}
