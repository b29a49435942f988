/*
 * Declares the MaaS endpoints and wraps them in MaasRepository. The repository adds the network id
 * to each call, turns each response into a Result that carries the server's message on failure,
 * and reduces booking answers to their id. It also shows the alert that follows a payment and
 * opens the bookings screen.
 */
package com.calberio.repository.maas

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.core.utilities.result.Result
import com.calberio.design.ui.paulAlert
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.maaspro.SourceOfPayment
import com.`is`.android.R
import com.google.gson.JsonParser
import com.ncapdevi.fragnav.NavController
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.IOException

/** The user's mobility services: providers, payment methods, bookings and the vehicles used. */
interface MaasService {
    /**
     * Opens the user's account with the provider named by brandId.
     */
    @POST("networks/{networkId}/maas/providers/{brandId}")
    suspend fun createServiceAccount(@Path("networkId") networkId: Int, @Path("brandId") brandId: String): Response<Unit>

    /**
     * The providers come back as plain strings.
     */
    @GET("networks/{networkId}/maas/providers")
    suspend fun getProviders(@Path("networkId") networkId: Int): Response<List<String>>

    @DELETE("networks/{networkId}/maas/providers/{brandId}")
    suspend fun deleteProvider(@Path("networkId") networkId: Int, @Path("brandId") brandId: String): Response<Unit>

    @GET("networks/{networkId}/maas/sops")
    suspend fun getSourcesOfPayment(@Path("networkId") networkId: Int): Response<List<SourceOfPayment>>

    @POST("networks/{networkId}/maas/bookings")
    suspend fun book(@Path("networkId") networkId: Int, @Body request: MaasRequest): Response<Booking>

    /**
     * The booking id goes in the path and the brand goes in a query parameter.
     */
    @DELETE("networks/{networkId}/maas/bookings/{bookingId}")
    suspend fun cancelBooking(@Path("networkId") networkId: Int, @Path("bookingId") bookingId: String, @Query("brandId") brandId: String): Response<Unit>

    /**
     * Unlock answers with a Booking, while lock and return answer with no body.
     */
    @POST("networks/{networkId}/maas/unlock")
    suspend fun unlock(@Path("networkId") networkId: Int, @Body request: MaasRequest): Response<Booking>

    @POST("networks/{networkId}/maas/lock")
    suspend fun lock(@Path("networkId") networkId: Int, @Body request: MaasRequest): Response<Unit>

    @POST("networks/{networkId}/maas/return")
    suspend fun returnVehicle(@Path("networkId") networkId: Int, @Body request: MaasRequest): Response<Unit>
}

/** What a MaaS request names: the service, the vehicle or its code, where the user is, the payment method. */
data class MaasRequest(
    val brandId: String,
    val kind: String? = null,
    val vehicleId: String? = null,
    val stationId: String? = null,
    val code: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val sopId: String? = null,
    val callContext: String? = null,
)

/**
 * Only bookingId is read, by the repository's map calls.
 */
data class Booking(val bookingId: String)

/**
 * The MaaS calls of the app on the server; a refused call is an error whose body is the server's
 * reason. The booking screens are loaded by name.
 */
class MaasRepository(private val service: MaasService, private val appNetworkManager: AppNetworkManager) {

    /**
     * Every endpoint goes through this function with the current network id.
     */
    private suspend fun <T> call(request: suspend MaasService.(Int) -> Response<T>): Result<T> = try {
        val response = service.request(appNetworkManager.id)
        if (response.isSuccessful) {
            // A null body, as returned by the Response<Unit> calls, becomes Unit.
            @Suppress("UNCHECKED_CAST")
            Result.Success(response.body() ?: Unit as T)
        } else {
            // Reads the error body as a JSON object and takes its "message" field. runCatching
            // turns any other body into null, so {"message":"Declined"} gives "Declined" and an
            // HTML page gives "HTTP 502".
            val reason = response.errorBody()?.string()?.let { runCatching { JsonParser.parseString(it).asJsonObject["message"].asString }.getOrNull() }
            // The reason is used both as the exception's message and as a separate field, next to
            // the HTTP code.
            Result.Error(IOException(reason ?: "HTTP ${response.code()}"), response.code(), reason)
        }
    } catch (e: IOException) {
        // Only an IOException is caught; other exceptions reach the caller.
        Result.Error(e)
    }

    /**
     * operatorId is sent as the brandId in the path.
     */
    suspend fun createServiceAccount(operatorId: String): Result<Unit> = call { createServiceAccount(it, operatorId) }

    /** The providers the user has an account with. */
    suspend fun refreshProviders(): Result<List<String>> = call { getProviders(it) }

    suspend fun deleteProvider(brandId: String): Result<Unit> = call { deleteProvider(it, brandId) }

    suspend fun getSourcesOfPayment(): Result<List<SourceOfPayment>> = call { getSourcesOfPayment(it) }

    /** Books the car; the booking's id. */
    suspend fun bookCar(vehicleId: String, stationId: String?, operatorId: String, callContext: String): Result<String> =
        call { book(it, MaasRequest(operatorId, "CAR", vehicleId = vehicleId, stationId = stationId, callContext = callContext)) }.map { it.bookingId }

    /** Books a taxi to where the user is: the payment's answer, the booking's id. */
    suspend fun bookTaxi(brandId: String, position: LatLng?): Result<String> =
        call { book(it, MaasRequest(brandId, "TAXI", lat = position?.latitude, lon = position?.longitude)) }.map { it.bookingId }

    suspend fun cancelBooking(bookingId: String, brandId: String): Result<Unit> = call { cancelBooking(it, bookingId, brandId) }

    /**
     * No kind is sent, and a null position sends null lat and lon. The booking id comes from the
     * unlock's Booking.
     */
    suspend fun postUnlockVehicle(vehicleId: String, brandId: String, position: LatLng?, sopId: String?): Result<String> =
        call { unlock(it, MaasRequest(brandId, vehicleId = vehicleId, lat = position?.latitude, lon = position?.longitude, sopId = sopId)) }.map { it.bookingId }

    /**
     * Works like postUnlockVehicle, with the code in place of the vehicle id.
     */
    suspend fun postUnlockVehicleWithCode(code: String, brandId: String, position: LatLng?, sopId: String?): Result<String> =
        call { unlock(it, MaasRequest(brandId, code = code, lat = position?.latitude, lon = position?.longitude, sopId = sopId)) }.map { it.bookingId }

    /**
     * Sends no payment method, and the answer has no body.
     */
    suspend fun postLockVehicleWithCode(code: String, position: LatLng?, brandId: String): Result<Unit> =
        call { lock(it, MaasRequest(brandId, code = code, lat = position?.latitude, lon = position?.longitude)) }

    /**
     * Sends only the brand and the position.
     */
    suspend fun postReturnVehicle(brandId: String, position: LatLng?): Result<Unit> =
        call { returnVehicle(it, MaasRequest(brandId, lat = position?.latitude, lon = position?.longitude)) }

    /** Shows the bookings, where the booking [bookingId] of [brandId] stands. */
    @Suppress("UNUSED_PARAMETER")
    fun navigateToBooking(navController: NavController, bookingId: String, brandId: String) =
        navController.navigateToFeatureFragment(BOOKINGS)

    /** The booking that a payment answered: validated with a way to it, or refused. */
    @Suppress("UNUSED_PARAMETER")
    fun handlePaymentResponse(
        scope: CoroutineScope,
        context: Context,
        navController: NavController,
        loader: MutableLiveData<Boolean>?,
        action: Action.Maas,
        result: Result<String>,
    ) {
        // postValue lets this hide the loader from any thread.
        loader?.postValue(false)
        // A success carries the booking id that the redirect button uses.
        when (result) {
            is Result.Success -> context.paulAlert({ success(it) }, {
                title.setText(R.string.maas_booking_validated_title)
                body.setText(R.string.maas_booking_validated_body)
            }) {
                // Closing pops the navigation stack back to its root fragment.
                negativeButton(R.string.book_successfull_close) { navController.popBackToRootFragment() }
                // Opens the bookings screen with the booking id from result.data.
                positiveButton(R.string.maas_book_successfull_redirect_booking) { navigateToBooking(navController, result.data, action.brandId) }
            }.show()
            is Result.Error -> context.paulAlert({ error(it) }, {
                title.setText(R.string.book_failure_title)
                // Set as text rather than as a string resource, because it is the error's own
                // message.
                body.text = result.localizedMessage
            }) {
                // Runs nothing of its own.
                negativeButton(R.string.book_successfull_close) { }
            }.show()
        }
    }

    companion object {
        /**
         * The class name is passed as a string, so moving or renaming that class is not caught at
         * compile time.
         */
        const val BOOKINGS = "com.is.android.views.bookings.root.BookingsRootFragment"
    }
}

/**
 * The transform runs only on a Success. An Error passes through unchanged, so the server's reason
 * and code survive the map to the booking id.
 */
private inline fun <T, R> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(transform(data))
    is Result.Error -> this
}
