/*
 * Loads ridesharing user journeys and the active week over HTTP and turns every outcome into a
 * Result. Each public load method hands off to a private request method, which maps a
 * non-successful response to Result.Error with the HTTP code and message. The load method then
 * catches anything thrown, logs it, and maps connection failures to a localized network message
 * and everything else to a fixed text. The user-id journey lookup and the active week use the
 * first service, while the ad and place lookup uses the V3 service.
 */
package com.calberio.repository.ridesharing.data.userjourney

import android.content.Context
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.repository.ridesharing.api.RidesharingService
import com.calberio.repository.ridesharing.api.RidesharingServiceV3
import com.calberio.sdk.R
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.data.remote.request.FromTo
import com.`is`.android.data.remote.request.RidesharingUserJourneyRequest
import com.`is`.android.data.userjourney.model.ActiveWeekResponse
import com.`is`.android.data.userjourney.model.UserJourneysResponse
import com.`is`.android.domain.JourneysReponse
import org.koin.core.context.GlobalContext
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class UserJourneyDataSource(private val service: RidesharingService, private val serviceV3: RidesharingServiceV3) {

    /**
     * Loads the journeys of one user by numeric id, and userJourneyId is passed through as null
     * when absent. The same try/catch shape is repeated in the other two load methods, so any
     * change to error mapping must be made in all three.
     */
    suspend fun loadUserJourneys(
        userid: Long,
        userJourneyId: String?
    ): Result<UserJourneysResponse> {
        val unableToComputeAudience = "Unable to load user journeys"
        return try {
            requestUserJourneys(userid, userJourneyId)
        } catch (ex: Exception) {
            Timber.w(ex)
            // Gson raises JsonParseException while reading the body, so it gets an extra parser
            // log tagged with the response class name. It then still falls through to the generic
            // error below.
            if (ex is JsonParseException) {
                Timber.parser(UserJourneysResponse::class.simpleName!!, "Parsing failed", ex)
            }
            // Only timeouts, refused connections and unresolved hosts get the localized
            // not-connected text. That text is read from the Android Context registered in Koin's
            // GlobalContext, so Koin must be started with a Context definition, or this lookup
            // throws out of the catch.
            when (ex) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> {
                    Result.Error(
                        NetworkCallException(
                            GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected),
                            ex
                        )
                    )
                }
                else -> {
                    Result.Error(NetworkCallException(unableToComputeAudience, ex))
                }
            }
        }
    }

    /**
     * Makes the call without catching anything. For example, a 404 becomes Result.Error holding an
     * IOException reading "Error computing user journey 404" plus the status message, with the
     * code and message also passed as separate fields.
     */
    private suspend fun requestUserJourneys(
        userid: Long,
        userJourneyId: String?
    ): Result<UserJourneysResponse> {
        val response = service.getUserJourneys(userid, userJourneyId)
        return if (response.isSuccessful) {
            // A successful response with no body makes !! throw a NullPointerException, which the
            // caller's catch turns into the generic error.
            Result.Success(response.body()!!)
        } else {
            Result.Error(
                IOException("Error computing user journey ${response.code()} ${response.message()}"),
                response.code(), response.message()
            )
        }
    }

    /**
     * Takes no parameters, so which week is returned is left to the service; errors are mapped
     * exactly as in loadUserJourneys.
     */
    suspend fun loadActiveWeek(): Result<ActiveWeekResponse> {
        val unableToComputeAudience = "Unable to load user journeys"
        return try {
            requestActiveWeek()
        } catch (ex: Exception) {
            Timber.w(ex)
            if (ex is JsonParseException) {
                Timber.parser(ActiveWeekResponse::class.simpleName!!, "Parsing failed", ex)
            }
            when (ex) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> {
                    Result.Error(
                        NetworkCallException(
                            GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected),
                            ex
                        )
                    )
                }
                else -> {
                    Result.Error(NetworkCallException(unableToComputeAudience, ex))
                }
            }
        }
    }

    private suspend fun requestActiveWeek(): Result<ActiveWeekResponse> {
        val response = service.getActiveWeek()
        return if (response.isSuccessful) {
            Result.Success(response.body()!!)
        } else {
            Result.Error(
                IOException("Error requesting active user journeys ${response.code()} ${response.message()}"),
                response.code(),
                response.message()
            )
        }
    }

    /**
     * This overload is told apart from the user-id version by its three String? parameters, and it
     * returns a JourneysReponse.
     */
    suspend fun loadUserJourneys(
        ridesharingAdId : String?,
        placeFromId : String?,
        placeToId : String?
    ): Result<JourneysReponse> {
        val unableToComputeAudience = "Unable to load user journey"
        return try {
            requestUserJourneys(ridesharingAdId, placeFromId, placeToId)
        } catch (ex: Exception) {
            Timber.w(ex)
            if (ex is JsonParseException) {
                Timber.parser(JourneysReponse::class.simpleName!!, "Parsing failed", ex)
            }
            when (ex) {
                is SocketTimeoutException,
                is ConnectException,
                is UnknownHostException -> {
                    Result.Error(
                        NetworkCallException(
                            GlobalContext.get().get<Context>().getString(R.string.error_network_not_connected),
                            ex
                        )
                    )
                }
                else -> {
                    Result.Error(NetworkCallException(unableToComputeAudience, ex))
                }
            }
        }
    }

    private suspend fun requestUserJourneys(
        ridesharingAdId : String?,
        fromId : String?,
        toId : String?
    ): Result<JourneysReponse> {
        // Wraps each place id in its own FromTo, so a null fromId or toId still produces a FromTo
        // object holding null.
        val response = serviceV3.getUserJourneys(
            RidesharingUserJourneyRequest(
                ridesharingAdId,
                FromTo(fromId),
                FromTo(toId)
            )
        )
        return if (response.isSuccessful) {
            Result.Success(response.body()!!)
        } else {
            Result.Error(
                IOException("Error computing user journey ${response.code()} ${response.message()}"),
                response.code(),
                response.message()
            )
        }
    }

}
