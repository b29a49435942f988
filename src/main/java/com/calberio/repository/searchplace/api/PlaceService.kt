/*
 * Declares the two calls of the place search, both scoped to a network id in the path.
 */
package com.calberio.repository.searchplace.api

import com.calberio.repository.searchplace.data.model.PlaceResponses
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The search of the network's places by text, nearest to a position first, and the user's history of places. */
interface PlaceService {
    /**
     * A null lat or lon is left out of the query, so the search then carries no position.
     */
    @GET("networks/{networkId}/places")
    suspend fun getPlacesAsync(
        @Path("networkId") networkId: Int,
        @Query("search") search: String,
        @Query("limit") limit: Int,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
    ): Response<PlaceResponses>

    @GET("networks/{networkId}/places/history")
    suspend fun getPlacesHistoryAsync(@Path("networkId") networkId: Int): Response<PlaceResponses>
}
