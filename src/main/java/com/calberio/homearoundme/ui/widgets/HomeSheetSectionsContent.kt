/*
 * Fills a LazyColumn with the home sheet sections, taking panels in list order. Each panel gets an
 * optional header item, then its sections add their own items. The class is itself the
 * LazyListScope lambda passed as the column's content.
 */
package com.calberio.homearoundme.ui.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.feature.homearoundme.DataSection
import com.calberio.model.feature.homearoundme.LoadingSection
import com.calberio.model.feature.homearoundme.PlaceHolderSection
import com.calberio.model.feature.homearoundme.Section

internal data class HomeSheetSectionsContent(
    private val sections: List<Pair<HomePanelsV2, List<Section>>>,
    private val fragment: HomeWidgetsFragment,
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        sections.forEach { (panel, sectionContent) ->
            val sectionIconAndTitle = fragment.viewModel.getSectionIconAndTitle(panel)
            // A panel gets a header row only when the view model returns an icon and title for it;
            // otherwise its sections follow with no heading.
            if (sectionIconAndTitle != null) {
                val (icon, title) = sectionIconAndTitle
                listScope.item {
                    HomeSheetHeaderItem(fragment, icon, title)()
                }
            }
            sectionContent.forEach { section ->
                when (section) {
                    is DataSection -> {
                        // Data sections are handed to the fragment, which adds their rows to this
                        // same list scope.
                        fragment.dataSection(listScope, section)
                    }
                    is PlaceHolderSection -> listScope.item {
                        HomeSheetHeaderItem(fragment, null, section.title)()
                        Text(section.description, Modifier.padding(horizontal = 16.dp))
                    }
                    is LoadingSection -> listScope.item { CircularProgressIndicator(Modifier.padding(16.dp)) }
                }
            }
        }
    }
}
