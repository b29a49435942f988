/*
 * Declares the network server's Retrofit endpoints, each scoped by the network id in its path.
 * Methods returning Call are run by the caller, and execute blocks, as in AppNetworkManager.load.
 * Suspend methods return a Response whose status the caller checks. The token and user calls carry
 * an Authorization header.
 */
package com.calberio.repository.core.api

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.core.data.token.LoginRequest
import com.calberio.repository.core.data.token.Token
import com.calberio.repository.authentication.data.UserResponse
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.`is`.android.domain.ScheduleDirectionResponse
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import com.`is`.android.data.remote.request.QRCodeActionRequest
import com.`is`.android.data.remote.response.QRCodeActionResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface InstantCoreServiceV3 {

    /**
     * AppNetworkManager.load runs this synchronously and keeps the body.
     */
    @GET("networks/{networkId}")
    fun getNetwork(@Path("networkId") networkId: Int): Call<AppNetwork>

    /**
     * The boolean is sent as true or false in the query.
     */
    @GET("networks/{networkId}/lines/{lineId}/directions")
    fun getLineSortedStopPointsDirections(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Query("sortedStopPoints") sortedStopPoints: Boolean
    ): Call<ScheduleDirectionResponse>

    /**
     * A null lastUpdate leaves the query parameter out of the request.
     */
    @GET("networks/{networkId}/layouts")
    suspend fun getAllLayoutItemsAsync(
        @Path("networkId") networkId: Int,
        @Query("lastUpdate") lastUpdate: String?
    ): Response<LayoutItemsResponse>

    @GET("networks/{networkId}/journeyoptions")
    suspend fun getJourneyOptions(@Path("networkId") networkId: Int): Response<List<JourneyOptionResponse>>

    /**
     * Posts with no body, and the server answers with the new Subscriber.
     */
    @POST("networks/{networkId}/alerting/subscribers")
    suspend fun createSubscriber(@Path("networkId") networkId: Int): Response<Subscriber>

    /**
     * A null authorization leaves the header out, so login can go with credentials in the body
     * alone.
     */
    @POST("networks/{networkId}/users/token")
    suspend fun getToken(
        @Path("networkId") networkId: Int,
        @Header("Authorization") authorization: String?,
        @Body request: LoginRequest
    ): Response<Token>

    /**
     * The header is required here, and UserRepository passes the token's authorization.
     */
    @GET("networks/{networkId}/users/me")
    suspend fun getUser(@Path("networkId") networkId: Int, @Header("Authorization") authorization: String): Response<UserResponse>

    /**
     * Sends the request as the JSON body.
     */
    @POST("networks/{networkId}/qrcodes/action")
    fun getQRCodeAction(@Path("networkId") networkId: Int, @Body request: QRCodeActionRequest): Call<QRCodeActionResponse>
}

/** A device subscribed to the server's alerts. */
data class Subscriber(val id: String)
