/*
 * Declares the ride-sharing calls: an older set under ridesharing/, and one under v3 that takes
 * its search as a body.
 */
package com.calberio.repository.ridesharing.api

import com.`is`.android.data.remote.request.RidesharingUserJourneyRequest
import com.`is`.android.data.userjourney.model.ActiveWeekResponse
import com.`is`.android.data.userjourney.model.UserJourneysResponse
import com.`is`.android.domain.JourneysReponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The ride-sharing journeys of a user, and the days of this week on which the user shares a ride. */
interface RidesharingService {
    /**
     * When userJourneyId is null, Retrofit leaves the parameter out of the URL.
     */
    @GET("ridesharing/users/{userId}/journeys")
    suspend fun getUserJourneys(@Path("userId") userId: Long, @Query("userJourneyId") userJourneyId: String?): Response<UserJourneysResponse>

    @GET("ridesharing/activeweek")
    suspend fun getActiveWeek(): Response<ActiveWeekResponse>
}

/** The journeys that a ride-sharing ad offers between two places. */
interface RidesharingServiceV3 {
    /**
     * The request is sent as the POST body, serialized by Retrofit's converter.
     */
    @POST("v3/ridesharing/journeys")
    suspend fun getUserJourneys(@Body request: RidesharingUserJourneyRequest): Response<JourneysReponse>
}
