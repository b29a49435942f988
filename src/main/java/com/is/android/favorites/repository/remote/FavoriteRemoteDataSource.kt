/*
 * Retrofit calls for the user's favourite places, lines and schedules, plus order updates and a
 * full sync, all under networks/{networkId}/favorites. FavoriteService declares the HTTP calls,
 * and FavoriteRemoteDataSource wraps each one, filling networkId from AppNetworkManager at call
 * time. Every call is a suspend function returning a Retrofit Response. An HTTP error status
 * therefore comes back as an unsuccessful Response for the caller to check, while a network
 * failure is thrown. Places can be updated in place; lines and schedules can only be added or
 * deleted.
 */
package com.`is`.android.favorites.repository.remote

import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoriteUpdateRequest
import com.`is`.android.favorites.repository.remote.api.request.schedule.IFavoriteScheduleRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The user's favourites on the server; the calls carry the user's token. */
interface FavoriteService {
    @GET("networks/{networkId}/favorites/places")
    suspend fun getFavoritePlaces(@Path("networkId") networkId: Int): Response<List<FavoritePlace>>

    /**
     * The body is the place as the server returns it after saving.
     */
    @POST("networks/{networkId}/favorites/places")
    suspend fun addFavoritePlace(@Path("networkId") networkId: Int, @Body request: FavoritePlaceRequest): Response<FavoritePlace>

    @PUT("networks/{networkId}/favorites/places/{id}")
    suspend fun updateFavoritePlace(@Path("networkId") networkId: Int, @Path("id") id: String, @Body request: FavoritePlaceRequest): Response<FavoritePlace>

    /**
     * Response<Unit>: no body is read, so success is told by the status code alone.
     */
    @DELETE("networks/{networkId}/favorites/places/{id}")
    suspend fun deleteFavoritePlace(@Path("networkId") networkId: Int, @Path("id") id: String): Response<Unit>

    /**
     * One request can reorder places, lines and schedules at once; each list of
     * FavoriteUpdateRequest may be left null.
     */
    @PUT("networks/{networkId}/favorites/order")
    suspend fun updateFavoriteOrder(@Path("networkId") networkId: Int, @Body request: FavoriteUpdateRequest): Response<Unit>

    @GET("networks/{networkId}/favorites/lines")
    suspend fun getFavoriteLines(@Path("networkId") networkId: Int): Response<List<FavoriteLine>>

    /**
     * The body is typed FavoriteLineRequest<ISLine>, so T is fixed to ISLine for this call.
     */
    @POST("networks/{networkId}/favorites/lines")
    suspend fun addFavoriteLine(@Path("networkId") networkId: Int, @Body request: FavoriteLineRequest<ISLine>): Response<FavoriteLine>

    @DELETE("networks/{networkId}/favorites/lines/{id}")
    suspend fun deleteFavoriteLine(@Path("networkId") networkId: Int, @Path("id") id: String): Response<Unit>

    /**
     * Schedules of every kind come back in one list of FavoriteSchedule entities.
     */
    @GET("networks/{networkId}/favorites/schedules")
    suspend fun getFavoriteSchedules(@Path("networkId") networkId: Int): Response<List<FavoriteSchedule>>

    /**
     * The {kind} segment picks the schedule kind; only the four addFavoriteSchedule wrappers below
     * fill it, each with a fixed value.
     */
    @POST("networks/{networkId}/favorites/schedules/{kind}")
    suspend fun addFavoriteSchedule(@Path("networkId") networkId: Int, @Path("kind") kind: String, @Body request: IFavoriteScheduleRequest): Response<FavoriteSchedule>

    @DELETE("networks/{networkId}/favorites/schedules/{id}")
    suspend fun deleteFavoriteSchedule(@Path("networkId") networkId: Int, @Path("id") id: String): Response<Unit>

    /**
     * Sends the device's favourites and preferences; the response holds the merged result.
     */
    @POST("networks/{networkId}/favorites/sync")
    suspend fun syncFavorite(@Path("networkId") networkId: Int, @Body request: FavoriteSyncRequest): Response<FavoriteSyncResponse>
}

/** The user's favourites on the server of the app's network. */
class FavoriteRemoteDataSource(private val service: FavoriteService, private val networkManager: AppNetworkManager) {
    /**
     * A getter, not a stored value: the id is read on each call, so a change of network applies to
     * the next request without rebuilding this source.
     */
    private val network get() = networkManager.id

    suspend fun getFavoritePlaces() = service.getFavoritePlaces(network)
    suspend fun addFavoritePlace(request: FavoritePlaceRequest) = service.addFavoritePlace(network, request)
    suspend fun updateFavoritePlace(id: String, request: FavoritePlaceRequest) = service.updateFavoritePlace(network, id, request)
    suspend fun deleteFavoritePlace(id: String) = service.deleteFavoritePlace(network, id)
    suspend fun updateFavoriteOrder(request: FavoriteUpdateRequest) = service.updateFavoriteOrder(network, request)
    suspend fun getFavoriteLines() = service.getFavoriteLines(network)
    suspend fun addFavoriteLine(request: FavoriteLineRequest<ISLine>) = service.addFavoriteLine(network, request)
    suspend fun deleteFavoriteLine(id: String) = service.deleteFavoriteLine(network, id)
    suspend fun getFavoriteSchedules() = service.getFavoriteSchedules(network)
    suspend fun deleteFavoriteSchedule(id: String) = service.deleteFavoriteSchedule(network, id)
    suspend fun syncFavorite(request: FavoriteSyncRequest) = service.syncFavorite(network, request)
    /**
     * For example, on network 7 this posts to networks/7/favorites/schedules/stopareatostoparea;
     * the three wrappers after it differ only in the kind segment.
     */
    suspend fun addFavoriteScheduleStopAreaToStopArea(request: IFavoriteScheduleRequest) = service.addFavoriteSchedule(network, "stopareatostoparea", request)
    suspend fun addFavoriteScheduleStopAreaWithDirection(request: IFavoriteScheduleRequest) = service.addFavoriteSchedule(network, "stopareawithdirection", request)
    suspend fun addFavoriteScheduleStopAreaWithDisplay(request: IFavoriteScheduleRequest) = service.addFavoriteSchedule(network, "stopareawithdisplay", request)
    suspend fun addFavoriteScheduleStopPointWithDirection(request: IFavoriteScheduleRequest) = service.addFavoriteSchedule(network, "stoppointwithdirection", request)
}
