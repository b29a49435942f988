/*
 * Loads journey history details page by page for the Paging library, using item offsets as page
 * keys. Each load asks the remote source for PAGE_SIZE items starting at the key, from the fixed
 * from value up to the current time. Failures from the data source are rethrown, logged and
 * returned as LoadResult.Error.
 */
package com.calberio.repository.journey.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.webservice.route.data.JourneysResponse
import java.util.Date

internal class JourneyHistoryPagingSource(
    private val remoteDataSource: JourneyRemoteDataSource,
    private val from: Long,
) : PagingSource<Int, JourneysResponse.Group.ResultJourney>() {


    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, JourneysResponse.Group.ResultJourney> {
        return try {
            // The first load has no key, so it starts at offset 0.
            val position = params.key ?: STARTING_PAGE_INDEX
            val response = remoteDataSource.getJourneysHistoryDetails(
                skip = position,
                limit = PAGE_SIZE,
                from = from,
                to = Date().time
            )
            // Rethrowing sends the failure through the catch below, which logs it and reports it
            // as LoadResult.Error.
            if (response is Result.Error) {
                throw response.exception
            }

            val journeys =
                (response as Result.Success<List<JourneysResponse.Group.ResultJourney>>).data

            // An empty first page becomes NoDataException, so the caller can tell an empty history
            // apart; an empty later page just ends paging.
            if (position == 0 && journeys.isEmpty()) {
                throw NoDataException()
            }

            // Keys move by PAGE_SIZE: at offset 20 with 10 items, prevKey is 10 and nextKey is 30;
            // with fewer than 10 items, nextKey is null.
            LoadResult.Page(
                data = journeys,
                prevKey = if (position == STARTING_PAGE_INDEX) null else position - PAGE_SIZE,
                nextKey = if (journeys.size >= PAGE_SIZE) position + PAGE_SIZE else null
            )
        } catch (exception: Exception) {
            Timber.d(exception)
            LoadResult.Error(exception)
        }
    }

    @ExperimentalPagingApi
    override fun getRefreshKey(state: PagingState<Int, JourneysResponse.Group.ResultJourney>): Int? {
        // The refresh load starts at the offset of the anchor item's page, so later keys stay
        // multiples of PAGE_SIZE.
        return state.anchorPosition?.let { it / PAGE_SIZE * PAGE_SIZE }
    }

    companion object {
        private const val STARTING_PAGE_INDEX = 0
        private const val PAGE_SIZE = 10
    }
}
