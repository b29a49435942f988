/*
 * Maps a place-layer free-floating vehicle into the proximity list item, combining its own fields
 * with the distance, operator, actions and categories that the caller supplies.
 */
@file:JvmName("FreeFloatingVehicleKt")

package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.`is`.android.sharedextensions.setNullIfBlank

/**
 * The place's own distance wins, and the argument is used only when that is null; the actions
 * triple is read in order as primary action, secondary list and info action.
 */
fun Place.FreeFloatingVehicle.toFreeFloatingVehicle(
    distance: Int,
    brand: AppNetwork.Operator?,
    actions: Triple<Action?, List<Action>, Action?>,
    categories: List<ProximityFilters.Category>
): FreeFloatingVehicle =
    FreeFloatingVehicle(
        id = id,
        distance = this.distance ?: distance,
        latLng = latLng,
        brand = brand,
        name = name.setNullIfBlank(),
        address = address,
        city = city,
        description = description,
        mode = mode,
        batteryLevel = batteryLevel,
        autonomy = autonomy,
        plateNumber = plateNumber,
        isDisabled = isDisabled,
        isLocked = isLocked,
        isReserved = isReserved,
        fare = fare,
        primaryAction = actions.first,
        secondaryActions = actions.second,
        infoAction = actions.third,
        categories = categories
    )
