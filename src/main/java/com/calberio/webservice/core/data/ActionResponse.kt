package com.calberio.webservice.core.data

import com.calberio.model.core.data.action.Action

/**
 * An action the server offers on a place or a journey section: its type and what it needs.
 */
data class ActionResponse(
    val type: String?,
    val url: String? = null,
    val brandId: String? = null,
    val vehicleId: String? = null,
    val stationId: String? = null,
    val bookingId: String? = null,
    val sopId: String? = null,
)

/** The app's action for this answer; null for a type the app doesn't know. */
fun ActionResponse.toAction(): Action? = when (type) {
    "WEB" -> url?.let { Action.Web(it) }
    "ACTIVATE_PROVIDER" -> brandId?.let { Action.Maas.ActivateProvider(it) }
    "UNLINK_PROVIDER" -> brandId?.let { Action.Maas.UnlinkProvider(it) }
    "BOOK_CAR" -> Action.Maas.BookThisCar(vehicleId!!, stationId, brandId!!)
    "BOOK_TAXI" -> brandId?.let { Action.Maas.MaasUsageTaxiWebservice(it) }
    "CANCEL_BOOKING" -> Action.Maas.CancelBooking(bookingId!!, brandId!!)
    "UNLOCK" -> Action.Maas.UsageWebservice(vehicleId!!, brandId!!, sopId)
    "LOCK" -> brandId?.let { Action.Maas.LockWebservice(it) }
    "RETURN" -> brandId?.let { Action.Maas.ReturnWebservice(it) }
    else -> null
}
