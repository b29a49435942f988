/*
 * Serves place search results, recent-place history and favorites by combining a local data
 * source, a remote data source and a tag manager, all injected through Koin. Recent places are
 * exposed as a Store: its fetcher reads remote history, and the local search-item table is its
 * source of truth. The older suspend methods return Result values and keep in-memory lists that
 * the cached getters reuse. track can only report after getPlaces has succeeded once, because it
 * reads the result id that getPlaces stores.
 */
package com.calberio.repository.searchplace.data

import android.content.res.Resources
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.log.Timber
import com.calberio.model.search.data.SearchPlace
import com.calberio.repository.searchplace.R
import com.calberio.repository.searchplace.data.model.PlaceDb
import com.calberio.repository.searchplace.data.model.PlaceResponse
import com.calberio.repository.searchplace.data.model.toPlace
import com.calberio.repository.searchplace.data.model.toPlaceDb
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BIEvents
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Resources is read only for the has_remote_history flag, which decides whether history comes from
 * the remote or the local source.
 */
class PlaceRepository(private val resources: Resources): KoinComponent {
    private val localDataSource: PlaceLocalDataSource by inject()
    private val remoteDataSource: PlaceRemoteDataSource by inject()
    private val sdkTagManager: SDKTagManager by inject()

    /**
     * Holds the id of the last successful search, or an empty string when the response had no id;
     * track checks isInitialized before reading it.
     */
    private lateinit var cachedResultId: String
    /**
     * For these lists, null means not loaded yet, so a cached getter queries its source. An empty
     * list, as set by deleteLocalHistory, is returned as it is without a query.
     */
    private var cachedHistoryPlaceItems: List<SearchPlace>? = null
    private var cachedSearchPlaceItems: List<SearchPlace>? = null
    private var cachedFavoriteItems: List<IFavoritePlace<Any>>? = null

    /**
     * The Store is keyed by Unit, so it holds a single entry. The reader turns local rows into
     * SearchPlace values, and fetched lists are written back one item at a time through
     * saveSearchItem.
     */
    val recentPlaces: Store<Unit, List<SearchPlace>> = StoreBuilder.from(
        fetcher = Fetcher.of {
            // Without remote history there is nothing to fetch
            if (!resources.getBoolean(R.bool.has_remote_history)) {
                throw NoDataException()
            }
            // A Result.Error from the remote source becomes null through getOrNull, and the
            // non-null assertion then makes the fetch fail with an exception.
            remoteDataSource.getRecentPlaceItems().getOrNull()!!
                .map { it.toPlace() }
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { localDataSource.getRecentPlaceItemsAsFlow().map { list -> list.map { it.toPlace() } } },
            writer = { _: Unit, output: List<SearchPlace> -> output.map { it.toPlaceDb() }.forEach { localDataSource.saveSearchItem(it) } },
            deleteAll = { localDataSource.deleteAllSearchItems() }
        )
    ).build()

    suspend fun deleteSearchItemById(itemId: String): Result<Unit> {
        return localDataSource.deleteSearchItemById(itemId)
    }

    fun addItem(item: SearchPlace) {
        localDataSource.saveSearchItem(item.toPlaceDb())
    }

    suspend fun addFavoritePlace(request: FavoritePlaceRequest) = localDataSource.addFavoritePlace(request)

    /**
     * On success the search id and list are stored for track, and only the list goes back to the
     * caller; errors are returned unchanged.
     */
    suspend fun getPlaces(
        search: String,
        limit: Int
    ): Result<List<SearchPlace>> = when (val result = getPlacesResult(search, limit)) {
        is Result.Success -> {
            cachedResultId = result.data.first
            cachedSearchPlaceItems = result.data.second
            Result.Success(result.data.second)
        }
        is Result.Error -> result
    }

    /**
     * For example, a response with three places where one throws in toPlace gives Success with
     * two. An empty list, or one where every place fails, gives Error(NoDataException).
     */
    private suspend fun getPlacesResult(
        search: String,
        limit: Int
    ): Result<Pair<String, List<SearchPlace>>> = when (val result = remoteDataSource.loadPlace(search, limit)) {
        is Result.Success -> {
            val placesResponse = result.data
            val placeItems = placesResponse
                .places
                // Entries that fail to convert are logged and skipped
                .mapNotNull {
                    try {
                        it.toPlace()
                    } catch (ex: Exception) {
                        Timber.parser(PlaceResponse::class.simpleName ?: "Unknown", it, ex)
                        null
                    }
                }
            if (placeItems.isNotEmpty())
                // A missing response id becomes an empty string, so cachedResultId is still
                // initialized.
                Result.Success(Pair(placesResponse.id ?: "", placeItems))
            else
                Result.Error(NoDataException())
        }
        is Result.Error -> {
            // The warning is logged, and the remote error is then returned as it came.
            Timber.w(result.exception.cause, result.exception.localizedMessage)
            result
        }
    }

    @Deprecated(message = "Use Store version")
    suspend fun getCachedRecentPlaceItems(): Result<List<SearchPlace>> {
        // The in-memory history is reused only when remote history is on; otherwise every call
        // reads the local source again.
        if (resources.getBoolean(R.bool.has_remote_history)) {
            return cachedHistoryPlaceItems?.let {
                Result.Success(it)
            } ?: getRecentPlaceItems()
        }
        return getRecentPlaceItems()
    }

    @Deprecated(message = "Use Store version")
    suspend fun getRecentPlaceItems(): Result<List<SearchPlace>> {
        return if (resources.getBoolean(R.bool.has_remote_history)) {
            when (val result = remoteDataSource.getRecentPlaceItems()) {
                is Result.Success -> {
                    Result.Success(result.data
                        // Entries that fail to convert are logged and skipped
                        .mapNotNull {
                            try {
                                it.toPlace()
                            } catch (ex: Exception) {
                                Timber.parser(PlaceResponse::class.simpleName ?: "Unknown", it, ex)
                                null
                            }
                        }.also { cachedHistoryPlaceItems = it })
                }
                is Result.Error -> {
                    Timber.w(result.exception.cause, result.exception.localizedMessage)
                    result
                }
            }
        } else {
            when (val result = localDataSource.getRecentPlaceItems()) {
                is Result.Success -> {
                    Result.Success(result.data
                        // Entries that fail to convert are logged and skipped
                        .mapNotNull {
                            try {
                                it.toPlace()
                            } catch (ex: Exception) {
                                Timber.parser(PlaceDb::class.simpleName ?: "Unknown", it, ex)
                                null
                            }
                        })
                }
                is Result.Error -> {
                    Timber.w(result.exception.cause, result.exception.localizedMessage)
                    result
                }
            }
        }
    }

    /**
     * A non-null cache is returned directly; otherwise the call loads favorites through
     * getFavoriteItems, which also fills the cache.
     */
    suspend fun getCachedFavoriteItems(): Result<List<IFavoritePlace<Any>>> {
        return cachedFavoriteItems?.let {
            Result.Success(it)
        } ?: getFavoriteItems()
    }

    suspend fun getFavoriteItems(): Result<List<IFavoritePlace<Any>>> {
        val result = localDataSource.getFavoritePlaceItems()
        return when (result) {
            is Result.Success -> {
                // Only successes are cached, so after an error the next cached call queries the
                // local source again.
                cachedFavoriteItems = result.data
                result
            }
            is Result.Error -> {
                Timber.w(result.exception.cause, result.exception.localizedMessage)
                result
            }
        }
    }

    /**
     * Runs on the IO dispatcher and sends a VIEW_PLACE event tagged with the last search id and
     * the selected item id. If no search has succeeded, it returns an Error without tracking.
     */
    suspend fun track(itemId: String): Result<Unit> = withContext(Dispatchers.IO) {
        if (::cachedResultId.isInitialized) {
            sdkTagManager.track(BIEvents.VIEW_PLACE.value) {
                tags = listOf(
                    BaseTag(Events.ITEM_LIST_ID.value, cachedResultId),
                    BaseTag(Events.ITEM_SELECTED.value, itemId)
                )

                bi { }
            }
            Result.Success(Unit)
        } else {
            Result.Error(Exception("Nothing to track here"))
        }
    }

    /**
     * After this, the cached getters return empty lists without a query, favorites included, until
     * getFavoriteItems or getRecentPlaceItems loads them again.
     */
    suspend fun deleteLocalHistory() {
        withContext(Dispatchers.IO) {
            localDataSource.deleteAllSearchItems()
            cachedFavoriteItems = emptyList()
            cachedHistoryPlaceItems = emptyList()
            cachedSearchPlaceItems = emptyList()
        }
    }
}
