/*
 * Keeps the user's favorite places, lines and schedules in a local database and mirrors changes to
 * a remote API when a connected user may use it. getInstance hands out one shared repository, so
 * the mutable isSyncNeeded flag and the two Store instances are shared by every caller that uses
 * it. Before touching the server, the suspend add and delete functions and both Store fetchers ask
 * canUseRemoteFavorites; when it says no, only the local tables change. Older callers get LiveData
 * built by createFavoriteLiveData from request, response, offline and database blocks, while newer
 * ones get Result values or Store flows. syncFavorites uploads all local favorites and, on
 * success, replaces every local table with the server's copy.
 */
package com.`is`.android.favorites.repository

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.StoreBuilder
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.feature.interop.instantbase.alerting.AlertingManagerInterop
import com.calberio.log.Timber
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.data.commons.Resource
import com.calberio.sdk.managers.network.ISApiError
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.parse
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.domain.schedule.ISSchedule
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoriteUpdateRequest
import com.`is`.android.favorites.repository.remote.api.request.schedule.IFavoriteScheduleRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncPreferences
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncResponse
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncSubscriber
import com.`is`.android.favorites.repository.remote.api.request.sync.toFavoriteSyncRequest
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import retrofit2.Response

class FavoriteRepository : KoinComponent {

    /**
     * Each lazy delegate runs only on first access. The database and remote source are internal
     * rather than private.
     */
    internal val localDataSource: FavoritesDatabase by lazy(FavoritesDatabaseInjector(this))
    internal val remoteDataSource: FavoriteRemoteDataSource by lazy(FavoriteRemoteDataSourceInjector(this))
    private val tokenRepository: TokenRepository by lazy(TokenRepositoryProvider(this, null, null))
    private val alertingManager: AlertingManagerInterop by lazy(AlertingManagerInteropProvider(this, null, null))
    val prefs: SharedPreferences by lazy(SharedPreferencesProvider(this, null, null))
    val res : Resources by lazy(ResourcesProvider(this, null, null))

    /**
     * Starts true. While it stays true, canUseRemoteFavorites is true only if the
     * SYNC_AFTER_UPDATE preference is set. Setting it to false lets any connected user reach the
     * server, and it also stops unSyncFavorites from touching the preference.
     */
    var isSyncNeeded: Boolean = true

    companion object{
        @JvmStatic
        fun getInstance(): FavoriteRepository {
            // The first call builds the repository; later calls return the same object.
            if (instance == null) {
                instance =
                    FavoriteRepository()
            }
            return instance!!
        }

        private var instance: FavoriteRepository? = null

        /**
         * Preference key read by canUseRemoteFavorites and reset to false by unSyncFavorites;
         * nothing in this class sets it to true.
         */
        const val SYNC_AFTER_UPDATE = "FavoritesShouldSyncAfterUpdatePref"
    }

    /**
     * Wraps the four optional blocks in a LiveData builder on the IO dispatcher.
     * favoriteLiveDataBlock receives them in the order database loader, request, offline,
     * response, so callers name arguments freely. With the 10000 ms timeout, the builder is
     * cancelled after ten seconds without an active observer and runs again when one returns.
     */
    private fun <I, T> createFavoriteLiveData(
        requestBlock: (suspend () -> Response<T>)? = null,
        responseBlock: ((T) -> Unit)? = null,
        offlineBlock: (suspend () -> Resource<I>?)? = null,
        loadDbBlock: (() -> LiveData<I>?)? = null
    ): LiveData<Resource<I>> = liveData(Dispatchers.IO, timeoutInMs = 10000) {
        favoriteLiveDataBlock(loadDbBlock, requestBlock, offlineBlock, responseBlock)
    }

    /**
     * Gate for server calls made outside the LiveData helpers. Example: a connected user with the
     * preference false and isSyncNeeded true gives false, so the caller stays local. Flipping
     * either the preference or the flag makes it true. Without a connected user it is always
     * false.
     */
    internal suspend fun canUseRemoteFavorites(): Boolean {
        val shouldSync = prefs.getBoolean(SYNC_AFTER_UPDATE, false)
        return tokenRepository.hasConnectedUser() && (shouldSync || !isSyncNeeded)
    }

    @Deprecated("Use suspend fun addFavoritePlaceAsync instead")
    fun addFavoritePlace(request: FavoritePlaceRequest): LiveData<Resource<IFavoritePlace<*>>> {
        return createFavoriteLiveData(
            responseBlock = { localDataSource.favoritePlaceDao().insert(it as FavoritePlace?) },
            requestBlock = { remoteDataSource.addFavoritePlace(request) },
            offlineBlock = {
                if (existingFavorite(request)) {
                    Resource.error(ISApiError(409, "", "Favorite already exists"), null)
                } else {
                    addFavoriteAtFirstOrder(request)
                    null
                }
            }
        )
    }

    suspend fun addFavoritePlaceAsync(request: FavoritePlaceRequest): Result<IFavoritePlace<*>> {
        return withContext(Dispatchers.IO) {
            // The duplicate check runs before the remote gate. A duplicate is therefore refused
            // with code 409 whether or not the server would be used, and nothing is written.
            val favoriteExists = existingFavorite(request)
            if (favoriteExists) return@withContext Result.Error(Exception("Favorite already exists"), 409)

            // Local-only path: the place is stored first in order, and the success value is built
            // from the request rather than read back from the database.
            if (!canUseRemoteFavorites()) {
                addFavoriteAtFirstOrder(request)
                return@withContext Result.Success(data = request.toFavoritePlace(request.id))
            }

            // Server path: the local row comes from the response body, while the returned value is
            // still built from the request. A non-2xx response leaves the database untouched and
            // reports the HTTP message and code.
            val response = remoteDataSource.addFavoritePlace(request)
            if (response.isSuccessful) {
                localDataSource.favoritePlaceDao().insert(response.body())
                Result.Success(data = request.toFavoritePlace(request.id))
            } else {
                Result.Error(Exception(response.message()), response.code())
            }
        }
    }

    /**
     * Puts a new place first and renumbers the rest. The id list is read before the insert, so the
     * new id appears only once. With stored ids [a, b], the list becomes [new, a, b] and the
     * orders end as new=0, a=1, b=2. Renumbering may also send the order to the server when
     * allowed; that response is ignored here.
     */
    private suspend fun addFavoriteAtFirstOrder(request: FavoritePlaceRequest) {
        val favList: MutableList<String> = localDataSource.favoritePlaceDao().fetchAll().map { it.id }.toMutableList()

        favList.add(index = 0, request.id)

        // Set the new favorite with the lowest order
        request.order = 0

        localDataSource.favoritePlaceDao().insert(request.toFavoritePlace(request.id))
        updateFavoritePlaceOrderAsync(favList)
    }

    /**
     * For HOME and WORK, this counts stored places that share the label or the icon, so a second
     * home or work place is refused even under another id. Any other icon is a duplicate only when
     * its id is already stored. Any count above zero means duplicate.
     */
    private fun existingFavorite(request: FavoritePlaceRequest): Boolean {
        val existingFavorites =
            when (request.picto) {
                FavoritePlace.Icon.HOME, FavoritePlace.Icon.WORK -> {
                    localDataSource.favoritePlaceDao().countPlacesWithSameNameOrIcon(request.label, request.picto.toString())
                }
                else -> {
                    localDataSource.favoritePlaceDao().exists(request.id)
                }
            }
        return existingFavorites > 0
    }

    @Deprecated("Use the flow version")
    fun getFavoritePlacesLegacy(): LiveData<Resource<List<IFavoritePlace<*>>>> {
        return createFavoriteLiveData(
            responseBlock = {
                localDataSource.favoritePlaceDao().deleteAll()
                localDataSource.favoritePlaceDao().insertAll(it)
            },
            requestBlock = { remoteDataSource.getFavoritePlaces() },
            loadDbBlock = { localDataSource.favoritePlaceDao().fetchAllLive() as LiveData<List<IFavoritePlace<*>>>? }
        )
    }

    /**
     * Single-key Store, keyed by Unit, whose flow reads the place table. Without remote access,
     * the fetcher throws NoDataException, so the fetch ends in an error and the table is left as
     * it is. A remote parse that yields no value hits !!, which also fails the fetch instead of
     * writing.
     */
    val favoritePlaces = StoreBuilder.from<Unit, List<FavoritePlace>, List<IFavoritePlace<Any>>>(
        fetcher = Fetcher.of {
            if (canUseRemoteFavorites()) parse(remoteDataSource.getFavoritePlaces()).getOrNull()!! else throw NoDataException()
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { _: Unit -> localDataSource.favoritePlaceDao().fetchAllFlow() as Flow<List<IFavoritePlace<Any>>> },
            writer = { _: Unit, data: List<FavoritePlace> ->
                localDataSource.favoritePlaceDao().deleteAll()
                localDataSource.favoritePlaceDao().insertAll(data)
            },
            delete = { _: Unit -> localDataSource.favoritePlaceDao().deleteAll() },
            deleteAll = { localDataSource.favoritePlaceDao().deleteAll() }
        )
    ).build()

    /**
     * Reads straight from the DAO on the calling thread, with no dispatcher switch.
     */
    fun getFavPlaces(): List<FavoritePlace?> {
        return localDataSource.favoritePlaceDao().fetchAll()
    }

    fun getFavoritePlace(favoriteId: String): LiveData<Resource<IFavoritePlace<*>>> {
        // Database-only LiveData with no request, response or offline block, hence the response
        // type Any.
        return createFavoriteLiveData<IFavoritePlace<*>, Any>(loadDbBlock = {
            localDataSource.favoritePlaceDao().fetchByIdLive(favoriteId) as? LiveData<IFavoritePlace<*>>
        })
    }

    /**
     * Both the request and offline blocks write the local row first, so the database shows the
     * change even if the server call then fails. No response block is given, so the server's reply
     * is not stored.
     */
    fun updateFavoritePlace(
        id: String,
        request: FavoritePlaceRequest
    ): LiveData<Resource<IFavoritePlace<*>>> {
        return createFavoriteLiveData(
            requestBlock = {
                localDataSource.favoritePlaceDao().update(request.toFavoritePlace(id))
                remoteDataSource.updateFavoritePlace(id, request)
            },
            offlineBlock = {
                localDataSource.favoritePlaceDao().update(request.toFavoritePlace(id))
                null
            },
            loadDbBlock = {
                localDataSource.favoritePlaceDao().fetchByIdLive(id) as LiveData<IFavoritePlace<*>>?
            }
        )
    }

    /**
     * Position in favIds becomes the order value: [c, a] sets c=0 and a=1 locally and puts the
     * same pairs into the request. Without remote access, the local update still happens and a
     * synthetic success response with Unit is returned.
     */
    private suspend fun updateFavoritePlaceOrderAsync(favIds: List<String>): Response<Unit> {
        val request =
            FavoriteUpdateRequest(ArrayList())

        localDataSource.favoritePlaceDao()
            .apply {
                favIds.forEachIndexed { index, s ->
                    updateOrder(s, index)
                    // places is nullable; the ArrayList passed to the constructor above gives this
                    // add a list to fill.
                    request.places?.add(FavoriteUpdateRequest.FavoritePlaces(s, index))
                }
            }

        return if (canUseRemoteFavorites()) remoteDataSource.updateFavoriteOrder(request) else Response.success(Unit)
    }

    /**
     * LiveData counterpart of updateFavoritePlaceOrderAsync. The request block also sends the
     * order to the server; the offline block only renumbers locally.
     */
    fun updateFavoritePlaceOrder(favIds: List<String>): LiveData<Resource<Void>> {
        return createFavoriteLiveData(
            requestBlock = {
                val request =
                    FavoriteUpdateRequest(ArrayList())

                localDataSource.favoritePlaceDao()
                    .apply {
                        favIds.forEachIndexed { index, s ->
                            updateOrder(s, index)
                            request.places?.add(FavoriteUpdateRequest.FavoritePlaces(s, index))
                        }
                    }

                remoteDataSource.updateFavoriteOrder(request)
            },
            offlineBlock = {
                localDataSource.favoritePlaceDao()
                    .apply {
                        favIds.forEachIndexed { index, s ->
                            updateOrder(s, index)
                        }
                    }
                null
            }
        )
    }

    /**
     * The remote delete's response is not checked. The local row is removed afterwards either way,
     * so even a refused server delete leaves the place gone locally.
     */
    suspend fun removeFavoritePlace(favoriteId: String) {
        withContext(Dispatchers.IO) {
            if (canUseRemoteFavorites()) remoteDataSource.deleteFavoritePlace(favoriteId)
            localDataSource.favoritePlaceDao().deleteById(favoriteId)
        }
    }

    /**
     * Online, the local row is deleted only in the response block, so it stays if the server call
     * fails. Offline, it is deleted at once, and the block ends with null like the other legacy
     * writes.
     */
    fun deleteFavoritePlace(favoriteId: String): LiveData<Resource<Void?>> {
        return createFavoriteLiveData(
            responseBlock = { localDataSource.favoritePlaceDao().deleteById(favoriteId) },
            requestBlock = { remoteDataSource.deleteFavoritePlace(favoriteId) },
            offlineBlock = {
                localDataSource.favoritePlaceDao().deleteById(favoriteId); null
            }
        )
    }

    /**
     * Clears only the local table and never calls the server.
     */
    fun deleteAllFavoritePlaces() {
        localDataSource.favoritePlaceDao().deleteAll()
    }

    /**
     * A successful response replaces the whole line table.
     */
    fun getFavoriteLines(): LiveData<Resource<List<IFavoriteLine<*>>>> {
        return createFavoriteLiveData(
            requestBlock = { remoteDataSource.getFavoriteLines() },
            responseBlock = {
                localDataSource.favoriteLineDao().deleteAll()
                localDataSource.favoriteLineDao().insertAll(it)
            },
            loadDbBlock = {
                localDataSource.favoriteLineDao().fetchAllLive() as? LiveData<List<IFavoriteLine<*>>>
            }
        )
    }

    /**
     * Offline, every stored line moves to order index + 1, in the order fetchAll returns them,
     * leaving 0 unused. The new line is then built with toFavoriteLine(0). Example: stored [x, y]
     * become x=1 and y=2.
     */
    fun addFavoriteLine(request: FavoriteLineRequest<ISLine>): LiveData<Resource<IFavoriteLine<*>>> {
        return createFavoriteLiveData(
            responseBlock = {
                localDataSource.favoriteLineDao().insert(it as FavoriteLine?)
            },
            requestBlock = { remoteDataSource.addFavoriteLine(request) },
            offlineBlock = {
                val lines = localDataSource.favoriteLineDao().fetchAll()
                lines.forEachIndexed { index, iFavoriteLine -> localDataSource.favoriteLineDao().updateOrderValue(iFavoriteLine.favoriteId, index + 1) }

                localDataSource.favoriteLineDao().insert(request.toFavoriteLine(0))
                null
            }
        )
    }

    /**
     * Unlike the place version, there is no duplicate check on either path. The local path shifts
     * existing lines as the legacy offline block does, and the server path stores the response
     * body. Either success returns a line built again from the request's id.
     */
    suspend fun addFavoriteLineAsync(request: FavoriteLineRequest<ISLine>): Result<IFavoriteLine<*>> {
        return withContext(Dispatchers.IO) {
            if (!canUseRemoteFavorites()) {
                val lines = localDataSource.favoriteLineDao().fetchAll()
                lines.forEachIndexed { index, iFavoriteLine -> localDataSource.favoriteLineDao().updateOrderValue(iFavoriteLine.favoriteId, index + 1) }

                localDataSource.favoriteLineDao().insert(request.toFavoriteLine(0))
                return@withContext Result.Success(data = request.toFavoriteLine(id = request.id))
            }

            val response = remoteDataSource.addFavoriteLine(request)
            if (response.isSuccessful) {
                localDataSource.favoriteLineDao().insert(response.body())
                Result.Success(data = request.toFavoriteLine(id = request.id))
            } else {
                Result.Error(Exception(response.message()), response.code())
            }
        }
    }

    /**
     * Reorders lines by list position, putting line entries into the update request instead of
     * places.
     */
    fun updateFavoriteLine(favIds: List<String>): LiveData<Resource<Void>> {
        return createFavoriteLiveData(
            requestBlock = {
                val request =
                    FavoriteUpdateRequest(lines = ArrayList())

                localDataSource.favoriteLineDao()
                    .apply {
                        favIds.forEachIndexed { index, s ->
                            updateOrder(s, index)
                            request.lines?.add(FavoriteUpdateRequest.FavoriteLines(s, index))
                        }
                    }

                remoteDataSource.updateFavoriteOrder(request)
            },
            offlineBlock = {
                localDataSource.favoriteLineDao().apply {
                    favIds.forEachIndexed { index, s ->
                        updateOrder(s, index)
                    }
                }
                null
            }
        )
    }

    /**
     * As with places, online deletion of the local row waits for the response block.
     */
    fun deleteFavoriteLine(id: String): LiveData<Resource<Void?>>{
        return createFavoriteLiveData(
            responseBlock = {
                localDataSource.favoriteLineDao().deleteById(id)
                           },
            requestBlock = { remoteDataSource.deleteFavoriteLine(id) },
            offlineBlock = {
                localDataSource.favoriteLineDao().deleteById(id)
                null
            }
        )
    }

    /**
     * Local only. It is a suspend function but does not switch dispatcher itself.
     */
    suspend fun deleteAllFavoriteLines(){
        localDataSource.favoriteLineDao().deleteAll()
    }

    /**
     * Schedule Store, built like favoritePlaces. Its source of truth has no per-key delete, only
     * deleteAll.
     */
    val schedules = StoreBuilder.from<Unit, List<FavoriteSchedule>, List<IFavoriteSchedule<Any>>>(
        fetcher = Fetcher.of {
            if (canUseRemoteFavorites()) parse(remoteDataSource.getFavoriteSchedules()).getOrNull()!!
            else throw NoDataException()
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { _: Unit -> localDataSource.favoriteScheduleDao().fetchAllFlow() as Flow<List<IFavoriteSchedule<Any>>> },
            writer = { _: Unit, data: List<FavoriteSchedule> ->
                localDataSource.favoriteScheduleDao().deleteAll()
                localDataSource.favoriteScheduleDao().insertAll(data)
            },
            deleteAll = { localDataSource.favoriteScheduleDao().deleteAll() }
        )
    ).build()

    /**
     * A successful response replaces the schedule table.
     */
    @Deprecated("Use the flow version")
    fun getFavoriteSchedules(): LiveData<Resource<List<IFavoriteSchedule<*>>>> {
        return createFavoriteLiveData(
            responseBlock = {
                localDataSource.favoriteScheduleDao().deleteAll()
                localDataSource.favoriteScheduleDao().insertAll(it)
            },
            requestBlock = { remoteDataSource.getFavoriteSchedules() },
            loadDbBlock = {
                localDataSource.favoriteScheduleDao().fetchAllLive() as LiveData<List<IFavoriteSchedule<*>>>?
            }
        )
    }

    /**
     * Runs the DAO read on the IO dispatcher, unlike getFavSchedules, which reads on the caller's
     * thread.
     */
    suspend fun getFavoriteSchedulesAsync(): List<IFavoriteSchedule<ISSchedule>> {
        return withContext(Dispatchers.IO) { localDataSource.favoriteScheduleDao().fetchAll() }
    }

    fun getFavSchedules(): List<FavoriteSchedule?> {
        return localDataSource.favoriteScheduleDao().fetchAll()
    }

    /**
     * The schedule object builds its own request, given this repository. Offline, stored schedules
     * shift to index + 1 and the new one is inserted from toFavoriteSchedule(0).
     * distinctUntilChanged drops consecutive equal emissions, such as a database row re-emitted
     * unchanged.
     */
    fun addFavoriteSchedule(favoriteSchedule: IFavoriteSchedule<*>): LiveData<Resource<IFavoriteSchedule<*>>> {
        return createFavoriteLiveData(
            responseBlock = {
                localDataSource.favoriteScheduleDao().insert(it as FavoriteSchedule?)
                            },
            requestBlock = { favoriteSchedule.addFavoriteScheduleRequest(this) },
            offlineBlock = {
                val schedules = localDataSource.favoriteScheduleDao().fetchAll()
                schedules.forEachIndexed { index, iFavoriteSchedule -> localDataSource.favoriteScheduleDao().updateOrderValue(iFavoriteSchedule.favoriteId, index + 1) }

                localDataSource.favoriteScheduleDao().insert(favoriteSchedule.toFavoriteSchedule(0))
                null
            },
            loadDbBlock = { localDataSource.favoriteScheduleDao().fetchByIdLive(favoriteSchedule.favoriteId) as? LiveData<IFavoriteSchedule<*>> }
        ).distinctUntilChanged()
    }

    /**
     * Deletes on the server or locally, never both. With remote access, the local row stays and
     * the result is the server response; otherwise the result is the DAO call's.
     */
    suspend fun deleteSchedule(favoriteId: String) = withContext(Dispatchers.IO) {
        if (canUseRemoteFavorites()) remoteDataSource.deleteFavoriteSchedule(favoriteId)
        else localDataSource.favoriteScheduleDao().deleteById(favoriteId)
    }

    /**
     * Online, the local row goes only when the response block runs.
     */
    @Deprecated("Use the suspend version")
    fun deleteFavoriteSchedule(favoriteId: String): LiveData<Resource<Void?>> {
        return createFavoriteLiveData(
            responseBlock = {
                localDataSource.favoriteScheduleDao().deleteById(favoriteId)
                            },
            requestBlock = { remoteDataSource.deleteFavoriteSchedule(favoriteId) },
            offlineBlock = { localDataSource.favoriteScheduleDao().deleteById(favoriteId); null }
        )
    }

    fun deleteAllFavoriteSchedules() {
        localDataSource.favoriteScheduleDao().deleteAll()
    }

    /**
     * Schedule reorder: schedule entries go into the update request in list order.
     */
    fun updateFavoriteSchedule(favIds: List<String>): LiveData<Resource<Void>> {
        return createFavoriteLiveData(
            requestBlock = {
                val request = FavoriteUpdateRequest(schedules = ArrayList())

                localDataSource.favoriteScheduleDao()
                    .apply {
                        favIds.forEachIndexed { index, s ->
                            updateOrder(s, index)
                            request.schedules?.add(FavoriteUpdateRequest.FavoriteSchedules(s, index))
                        }
                    }

                remoteDataSource.updateFavoriteOrder(request)
            },
            offlineBlock = {
                localDataSource.favoriteScheduleDao().apply {
                    favIds.forEachIndexed { index, s ->
                        updateOrder(s, index)
                    }
                }
                null
            }
        )
    }

    /**
     * Synchronous DAO read on the caller's thread.
     */
    fun getFavLines(): List<FavoriteLine?> {
        return localDataSource.favoriteLineDao().fetchAll()
    }

    /**
     * Does not consult canUseRemoteFavorites; it only needs a subscriber id to reach the server.
     */
    suspend fun syncFavorites(userPreferences: FavoriteSyncPreferences): Result<FavoriteSyncResponse> {

        /** Get subscriberId from the prefs or from the server if needed **/
        return (prefs.getString("alerting_subscriber_id_pref", null)
            ?: runCatching { alertingManager.createSubscriber() }.getOrNull()
            ?: return Result.Error(exception = SubscriberIdNotFoundException("Trying to sync without a subscriberId").apply {
                // Reached only when neither the stored subscriber id nor createSubscriber yields
                // an id; exceptions from createSubscriber become null. The error is logged, and
                // the enclosing return exits syncFavorites itself, so no request is sent.
                Timber.w(this)
            }))

        /** Get local favorites **/
        .let { subscriberId ->

            val favorites = FavoriteSyncRequest.Favorites().apply {
                // Snapshot of all three local tables taken at call time. Places go through
                // FavoritePlaceRequest.buildFrom, while lines are copied field by field.
                places = localDataSource.favoritePlaceDao().fetchAll().map { FavoritePlaceRequest.buildFrom(it) }

                lines = localDataSource.favoriteLineDao().fetchAll().map {
                    FavoriteLineRequest<ISLine>().apply {
                        data = it.data
                        order = it.order
                        id = it.id
                    }
                }

                // Schedules are split into buckets by favorite type. Any type not matched below
                // goes to stopAreaSchedules.
                schedules = FavoriteSyncRequest.Favorites.Schedules().apply {
                    localDataSource.favoriteScheduleDao().fetchAll().forEach {
                        val request = IFavoriteScheduleRequest(it)

                        when (it.getFavoriteType()) {
                            FavoriteType.LINE_STOPAREA_TO_STOPAREA -> stopAreaToStopAreaSchedules.add(request)
                            FavoriteType.LINE_STOPAREA_DIRECTION -> stopAreaWithDirectionSchedules.add(request)
                            FavoriteType.LINE_STOPAREA_DISPLAY -> stopAreaWithDisplaySchedules.add(request)
                            FavoriteType.LINE_STOPPOINT_DIRECTION -> stopPointWithDirectionSchedules.add(request)
                            else -> stopAreaSchedules.add(request)
                        }

                    }
                }
            }

            // The subscriber id, the favorites and the converted preferences form the single sync
            // body.
            FavoriteSyncRequest(
                subscriber = FavoriteSyncSubscriber(subscriberId),
                favorites = favorites,
                preferences = userPreferences.toFavoriteSyncRequest()
            )
        }

        .let {
            // return@let leaves only this block. A 2xx with a non-null body becomes success; any
            // other response is handed to parse.
            try {
                val response = remoteDataSource.syncFavorite(request = it)

                return@let if (response.isSuccessful && response.body() != null) Result.Success(response.body()!!)
                else parse(response)
            } catch (e: Exception) {
                Timber.w(e)

                // JSON parse failures are also reported through Timber.parser with the response
                // class name before the message is chosen.
                if(e is JsonParseException) Timber.parser(FavoriteSyncResponse::class.simpleName!!, "Parsing failed", e)

                // Timeouts, refused connections and unknown hosts get the localized not-connected
                // string, read through the application Context taken from Koin. Every other
                // exception gets a fixed English message. Both messages are wrapped, with the
                // cause, in NetworkCallException.
                val errorMessage = when (e) {
                    is SocketTimeoutException, is ConnectException, is UnknownHostException -> {
                        val appContext = GlobalContext.get().get<Context>()
                        appContext.getString(com.calberio.sdk.R.string.error_network_not_connected)

                    }
                    else -> "Unable to sync local favorite"
                }

                Result.Error(exception = NetworkCallException(errorMessage, e))
            }
        }.also { result ->

            Timber.d("Favorite Sync response : $result")

            // Only a success rewrites local data. Each table is cleared and refilled from the
            // server's lists, places first, then lines, then schedules, so any local favorite the
            // server did not return is gone.
            if (result is Result.Success) {
                val data = result.data

                Timber.d("Saving favorite places...")
                localDataSource.favoritePlaceDao().apply {
                    Timber.d("Deleting all...")
                    deleteAll()
                    Timber.d("Adding all : ${data.favorites.places}")
                    insertAll(data.favorites.places)
                }


                Timber.d("Saving favorite lines...")
                localDataSource.favoriteLineDao().apply {
                    Timber.d("Deleting all...")
                    deleteAll()
                    Timber.d("Adding all : ${data.favorites.lines}")
                    insertAll(data.favorites.lines)
                }

                Timber.d("Saving favorite schedules...")
                localDataSource.favoriteScheduleDao().apply {
                    Timber.d("Deleting all...")
                    deleteAll()
                    Timber.d("Adding all : ${data.favorites.schedules}")
                    insertAll(data.favorites.schedules)
                }


            }
        }
    }

    /**
     * Only while isSyncNeeded is still true, this sets the preference to false.
     * canUseRemoteFavorites then returns false until the flag or the preference changes.
     */
    fun unSyncFavorites() {
        if (isSyncNeeded) {
            prefs.edit().putBoolean(SYNC_AFTER_UPDATE, false).apply()
        }
    }

    /**
     * Overwrites type, id, name and coordinates on the passed entity's data in place, so the
     * caller's object changes too. It then saves the entity on the calling thread; the server is
     * not told.
     */
    fun updateFavoritePlace(favoritePlace: FavoritePlace, newPlace: ISPlace) {
        Timber.d("UPDATE FAV PLACE ${newPlace.id}")
        favoritePlace.data.type = newPlace.type
        favoritePlace.data.id = newPlace.id
        favoritePlace.data.name = newPlace.name
        favoritePlace.data.lat = newPlace.lat
        favoritePlace.data.lon = newPlace.lon

        localDataSource.favoritePlaceDao().update(favoritePlace)
    }

    /**
     * Copies only id, name and coordinates into the schedule's stopArea, not the type, then saves
     * the schedule locally on the calling thread.
     */
    fun updateFavoriteSchedule(favoriteSchedule: FavoriteSchedule, newPlace: ISPlace) {
        Timber.d("UPDATE FAV SCHEDULE ${newPlace.id}")
        favoriteSchedule.stopArea.id = newPlace.id
        favoriteSchedule.stopArea.name = newPlace.name
        favoriteSchedule.stopArea.lat = newPlace.lat
        favoriteSchedule.stopArea.lon = newPlace.lon
        localDataSource.favoriteScheduleDao().update(favoriteSchedule)
    }
}
