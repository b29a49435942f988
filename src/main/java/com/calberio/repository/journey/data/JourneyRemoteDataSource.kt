/*
 * Wraps the journey service so that every call gets the current network id and comes back as a
 * Result, with an IOException turned into an error.
 */
package com.calberio.repository.journey.data

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.journey.api.JourneyService
import com.calberio.sdk.result.parse
import com.calberio.webservice.route.data.JourneyRequest
import retrofit2.Response
import java.io.IOException

/** The journeys of the app's network from the server; a failed call ends in an error result. */
internal class JourneyRemoteDataSource(private val service: JourneyService, private val networkManager: AppNetworkManager) {

    /**
     * The request lambda runs with the service as its receiver and the network id as its argument,
     * and parse turns the Response into a Result.
     */
    private suspend fun <T> call(request: suspend JourneyService.(Int) -> Response<T>): Result<T> = try {
        service.request(networkManager.id).parse()
    } catch (e: IOException) {
        Result.Error(e)
    }

    suspend fun getNewJourneys(mode: String, request: JourneyRequest) = call { getNewJourneysAsync(mode, it, request) }

    suspend fun getJourneySchedules(key: JourneyScheduleKey) = call {
        // with(key) passes the key's fields in the order the service method takes them.
        with(key) { getJourneySchedules(it, stopAreaId, stopPointId, toStopAreaId, toStopPointId, direction, lineId, destinationDisplay, startDateTime) }
    }

    suspend fun getJourneysHistoryKpi(from: Long, to: Long) = call { getJourneysHistoryKpi(it, from, to) }

    /**
     * skip and limit select the page, and from and to bound the period.
     */
    suspend fun getJourneysHistoryDetails(skip: Int, limit: Int, from: Long, to: Long) = call { getJourneyHistory(it, skip, limit, from, to) }

    suspend fun deleteJourneyHistory(): Result<Unit> = try {
        val response = service.deleteJourneyHistory(networkManager.id)
        // Only the HTTP status is checked and the body is ignored: a 404 gives IOException("HTTP
        // 404") with code 404.
        if (response.isSuccessful) Result.Success(Unit) else Result.Error(IOException("HTTP ${response.code()}"), response.code())
    } catch (e: IOException) {
        Result.Error(e)
    }
}
