/*
 * Merges one flow per widget data provider into a single state of panels, each tagged with the
 * panel its provider serves. Every provider flow first emits a loading section and turns a failure
 * into an error placeholder. So combine gets a first value from every flow at once, and all panels
 * appear right away.
 */
package com.calberio.homearoundme.ui.widgets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.homearoundme.R
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.feature.homearoundme.LoadingSection
import com.calberio.model.feature.homearoundme.PlaceHolderSection
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

/**
 * The panels of the home's sheet, each with the sections its provider gives: loading until the
 * first, a placeholder telling the error when it fails.
 */
class HomeWidgetsViewModel(providers: List<WidgetDataProvider>) : ViewModel() {

    /**
     * Each pair holds one section. After a failure the caught flow completes, so that panel keeps
     * its placeholder, and a null error message gives an empty detail text. With no providers,
     * combine emits nothing and the state stays the empty list it started with. Eagerly starts
     * collecting as soon as the view model exists.
     */
    val sections: StateFlow<List<Pair<HomePanelsV2, List<Section>>>> = combine(
        providers.map { provider ->
            provider()
                .onStart { emit(LoadingSection) }
                .catch { emit(PlaceHolderSection(StringResource(R.string.error_generic), it.localizedMessage.orEmpty())) }
                .map { provider.provides to listOf(it) }
        }
    ) { it.toList() }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Maps a panel to its header icon, or null for none, and its title.
     */
    fun getSectionIconAndTitle(panel: HomePanelsV2): Pair<Int?, StringResource>? = when (panel) {
        HomePanelsV2.FAVOURITE_PLACES -> R.drawable.ic_fav_star to StringResource(R.string.home_panel_favourite_places)
    }
}
