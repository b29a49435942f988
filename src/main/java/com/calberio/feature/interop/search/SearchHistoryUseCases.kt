/*
 * The history is read as a flow that re-emits the whole list on each change, and an entry is
 * removed by its id.
 */
package com.calberio.feature.interop.search

import com.calberio.model.core.data.place.Poi
import kotlinx.coroutines.flow.Flow

/** The places the user chose in searches, latest first, again at each change. */
interface GetSearchHistoryAsFlowUseCase {
    operator fun invoke(): Flow<List<Poi>>
}

/** Forgets a place of the search history. */
interface DeleteSearchHistoryUseCase {
    suspend operator fun invoke(id: String)
}
