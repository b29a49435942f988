/*
 * Declares the Retrofit endpoints for journeys, each scoped to a network through the networkId
 * path segment. Journeys are planned with a POST body, schedules are fetched with optional
 * filters, and journey history can be read as KPIs or detail pages, or deleted. Every call
 * suspends and returns a Response, so callers can check the HTTP status before using the body.
 */
package com.calberio.repository.journey.api

import com.calberio.repository.journey.data.model.JourneySchedulesResponse
import com.calberio.webservice.route.data.JourneyRequest
import com.calberio.webservice.route.data.JourneysResponse
import com.calberio.webservice.route.data.KpiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface JourneyService {
    //region Journeys
    @POST("networks/{networkId}/journeys/{mode}")
    suspend fun getNewJourneysAsync(
        @Path("mode") mode: String,
        @Path("networkId") networkId: Int,
        @Body journeyRequest: JourneyRequest
    ): Response<JourneysResponse>
    //endregion

    //region JourneySchedules
    @GET("networks/{networkId}/journeySchedules")
    suspend fun getJourneySchedules(
        @Path("networkId") networkId: Int,
        @Query("stopAreaId") stopAreaId: String?,
        @Query("stopPointId") stopPointId: String?,
        @Query("toStopAreaId") toStopAreaId: String?,
        @Query("toStopPointId") toStopPointId: String?,
        @Query("direction") direction: String?,
        @Query("lineId") lineId: String?,
        @Query("destinationDisplay") destinationDisplay: String?,
        @Query("startDateTime") startDateTime: String?
    ): Response<JourneySchedulesResponse>
    //endregion

    //region JourneyHistory
    @GET("networks/{networkId}/journeys/history/kpis")
    suspend fun getJourneysHistoryKpi(
        @Path("networkId") networkId: Int,
        @Query("from") from: Long,
        @Query("to") to: Long,
    ): Response<List<KpiResponse>>

    /**
     * skip and limit work as an offset and a page size, and from and to bound the time range; the
     * paging source passes Date().time as to.
     */
    @GET("networks/{networkId}/journeys/history/details")
    suspend fun getJourneyHistory(
        @Path("networkId") networkId: Int,
        @Query("skip") skip: Int,
        @Query("limit") pageSize: Int,
        @Query("from") from: Long,
        @Query("to") to: Long,
    ): Response<List<JourneysResponse.Group.ResultJourney>>

    /**
     * A single call clears the network's whole history; the Unit body means success can only be
     * judged from the Response status.
     */
    @DELETE("networks/{networkId}/journeys/history")
    suspend fun deleteJourneyHistory(@Path("networkId") networkId: Int): Response<Unit>
    //endregion
}
