/*
 * Adapts the place repository's store of recent places to the search-history use cases.
 */
package com.calberio.repository.searchplace.data

import com.calberio.feature.interop.search.DeleteSearchHistoryUseCase
import com.calberio.feature.interop.search.GetSearchHistoryAsFlowUseCase
import com.calberio.model.core.data.place.Poi
import com.calberio.model.search.data.toPoi
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/** The search history of the place repository, refreshed from the server where it keeps one. */
class SearchHistoryAsFlow(private val placeRepository: PlaceRepository) : GetSearchHistoryAsFlowUseCase {
    /**
     * A cached request with refresh asks the store for its stored value and for a fetch. Only data
     * responses pass, so loading and error states never reach the collector. Each list of search
     * places is turned into points of interest.
     */
    override fun invoke(): Flow<List<Poi>> = placeRepository.recentPlaces.stream(StoreRequest.cached(Unit, refresh = true))
        .filterIsInstance<StoreResponse.Data<List<com.calberio.model.search.data.SearchPlace>>>()
        .map { response -> response.value.map { it.toPoi() } }
}

class DeleteSearchHistory(private val placeRepository: PlaceRepository) : DeleteSearchHistoryUseCase {
    override suspend fun invoke(id: String) {
        placeRepository.deleteSearchItemById(id)
    }
}
