/*
 * Models what the home sheet shows for each panel. A provider tied to one HomePanelsV2 value emits
 * sections, which are either loading or filled with items. Each item draws itself in Compose with
 * the padding and fragment it is given.
 */
package com.calberio.model.feature.homearoundme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.calberio.homearoundme.ui.widgets.HomeWidgetsFragment
import com.calberio.model.core.data.layouts.HomePanelsV2
import kotlinx.coroutines.flow.Flow

/**
 * A section of the home sheet.
 */
sealed class Section

/** A section still loading. */
object LoadingSection : Section()

/** A section with its items. */
data class DataSection(val items: List<WidgetItem>, val isLoading: Boolean) : Section()

/** An item of a home section, drawn by the sheet of [fragment]. */
interface WidgetItem {
    @Composable
    fun ComposableItem(padding: PaddingValues, fragment: HomeWidgetsFragment)
}

/** Gives the sections of one panel of the home's sheet, again at each change. */
interface WidgetDataProvider {
    /**
     * The panel whose content this provider supplies.
     */
    val provides: HomePanelsV2

    /**
     * Called with call syntax, as provider().
     */
    operator fun invoke(): Flow<Section>
}
