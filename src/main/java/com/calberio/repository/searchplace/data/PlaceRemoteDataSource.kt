/*
 * Fetches place search results and place history from a remote service and returns them as a
 * Result instead of throwing. Each public method calls a private request helper, which turns an
 * unsuccessful HTTP status into an IOException error. The public wrapper catches exceptions thrown
 * along the way, logs them, and wraps them in a NetworkCallException. Connectivity failures get a
 * localized message, and anything else gets a fixed default.
 */
package com.calberio.repository.searchplace.data

import android.content.Context

import com.google.gson.JsonParseException
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.searchplace.api.PlaceService
import com.calberio.repository.searchplace.data.model.PlaceResponse
import com.calberio.repository.searchplace.data.model.PlaceResponses
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.koin.core.context.GlobalContext

internal class PlaceRemoteDataSource(
    private val service: PlaceService,
    private val network: AppNetworkManager,
    private val locationClient: FusedLocationClient
) {

    suspend fun loadPlace(
        search: String, limit: Int
    ): Result<PlaceResponses> {
        val defaultMessage = "Unable to load places"

        // Anything thrown in requestPlace, including JSON parsing failures, is turned into an
        // error result here.
        return try {
            requestPlace(search, limit)
        } catch (ex: Exception) {
            Timber.w(ex)
            // Parse failures are logged a second time through the parser logger, on top of the
            // warning above.
            if (ex is JsonParseException) {
                Timber.parser<PlaceResponses>("Parsing failed", ex)
            }
            val message =
                if (ex is SocketTimeoutException || ex is ConnectException || ex is UnknownHostException) {
                    // The localized text is read through the Koin root scope, so this branch needs
                    // Koin started with a Context registered.
                    GlobalContext.get().scopeRegistry.rootScope.get<Context>()
                        .getString(R.string.error_network_not_connected)
                } else {
                    defaultMessage
                }
            Result.Error(NetworkCallException(message, ex))
        }
    }

    /**
     * Latitude and longitude are both null when the location client has no last position, and they
     * are still sent.
     */
    private suspend fun requestPlace(
        search: String, limit: Int
    ): Result<PlaceResponses> {
        val response = service.getPlacesAsync(
            network.id,
            search,
            limit,
            locationClient.lastPosition?.latitude,
            locationClient.lastPosition?.longitude
        )
        return if (response.isSuccessful) {
            Result.Success(response.body()!!)
        } else {
            // A 404 with message "Not Found" returns "Error getting places 404 Not Found". It goes
            // back directly as an IOException, without the NetworkCallException wrapper or the
            // localized message.
            Result.Error(IOException("Error getting places ${response.code()} ${response.message()}"))
        }
    }

    suspend fun getRecentPlaceItems(): Result<List<PlaceResponse>> {
        val defaultMessage = "Unable to load places history"

        return try {
            requestPlaceHistory()
        } catch (ex: Exception) {
            Timber.w(ex)
            if (ex is JsonParseException) {
                Timber.parser<List<PlaceResponse>>("Parsing failed", ex)
            }
            val message =
                if (ex is SocketTimeoutException || ex is ConnectException || ex is UnknownHostException) {
                    GlobalContext.get().scopeRegistry.rootScope.get<Context>()
                        .getString(R.string.error_network_not_connected)
                } else {
                    defaultMessage
                }
            Result.Error(NetworkCallException(message, ex))
        }
    }

    private suspend fun requestPlaceHistory(): Result<List<PlaceResponse>> {
        val response = service.getPlacesHistoryAsync(
            network.id
        )
        return if (response.isSuccessful) {
            // A missing body or a missing places list gives an empty list rather than an error.
            Result.Success(response.body()?.places ?: emptyList())
        } else {
            Result.Error(IOException("Error getting places ${response.code()} ${response.message()}"))
        }
    }
}
