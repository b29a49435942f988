/*
 * Maps the server's action answers to the app's actions for a place.
 */
package com.calberio.webservice.core.data

import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.PlaceActions
import com.calberio.model.core.data.place.Poi

/**
 * An action the server offers on a place, a vehicle or a service: its type and what it needs
 * beside the place's own ids.
 */
data class ActionResponse(
    val type: String?,
    val brandId: String? = null,
    val vehicleId: String? = null,
    val stationId: String? = null,
    val bookingId: String? = null,
    val sopId: String? = null,
)

/** The app's action for this answer; null for a type the app doesn't know. */
fun ActionResponse.toAction(): Action? = toAction(null, null, null, null)

/**
 * Ids in the answer win over those passed in, and brandId wins over the operator. Types wrapped in
 * brand?.let give null without a brand. The others throw through !! when a needed id is missing,
 * and toPlaceTypeAction catches that to drop the action.
 */
private fun ActionResponse.toAction(vehicle: String?, station: String?, operator: String?, booking: String?): Action? {
    val brand = brandId ?: operator
    return when (type) {
        "ACTIVATE_PROVIDER" -> brand?.let { Action.Maas.ActivateProvider(it) }
        "UNLINK_PROVIDER" -> brand?.let { Action.Maas.UnlinkProvider(it) }
        "BOOK_CAR" -> Action.Maas.BookThisCar((vehicleId ?: vehicle)!!, stationId ?: station, brand!!)
        "BOOK_TAXI" -> brand?.let { Action.Maas.MaasUsageTaxiWebservice(it) }
        "CANCEL_BOOKING" -> Action.Maas.CancelBooking((bookingId ?: booking)!!, brand!!)
        "UNLOCK" -> Action.Maas.UsageWebservice((vehicleId ?: vehicle)!!, brand!!, sopId)
        "LOCK" -> brand?.let { Action.Maas.LockWebservice(it) }
        "RETURN" -> brand?.let { Action.Maas.ReturnWebservice(it) }
        else -> null
    }
}

/**
 * The actions of a place, its vehicle or its station, from the server's: the first the app knows
 * is the main one, the others follow. An action that can't be built is left out.
 */
fun List<ActionResponse>?.toPlaceTypeAction(
    transportId: String? = null,
    pointId: String? = null,
    stationId: String? = null,
    operatorId: String? = null,
    bikeId: String? = null,
    poi: Poi,
    taggingInfo: TaggingInfo? = null,
): PlaceActions {
    val actions = orEmpty().mapNotNull {
        // The vehicle falls back from bikeId to transportId, and the station from stationId to
        // pointId. No booking id is passed, so a cancel needs its own bookingId.
        runCatching { it.toAction(bikeId ?: transportId, stationId ?: pointId, operatorId, null) }.getOrNull()
    }
    // With three answers, one of an unknown type, the first known action is the main one, the
    // other known action is the single follower, and the third slot is null.
    return Triple(actions.firstOrNull(), actions.drop(1), null)
}
