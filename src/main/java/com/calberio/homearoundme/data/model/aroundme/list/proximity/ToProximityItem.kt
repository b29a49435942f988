/*
 * Maps any Place to its list item through an exhaustive when over its subclasses, after resolving
 * two values every branch needs. The brand is looked up by operator id and stays null when the id
 * is null or unknown. The categories keep every filter whose types name the place's simple class
 * name, so a BikePark listed in two filters gets both categories. Stops and free-floating vehicles
 * go through their own converters, which also receive the place's actions; the other kinds wrap
 * the place directly. The expansion flag is written after construction, overriding each item's
 * default.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import android.content.res.Resources
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place

/**
 * The place as an item near the user: its brand is the operator of its operator id, its categories
 * those of the filters that hold its kind, and [distance] applies when the place has none.
 * [isExpended] tells that its details were fetched. An external location has no such item.
 */
@Suppress("UNUSED_PARAMETER")
fun Place.toProximityItem(
    resources: Resources,
    operators: Map<String, AppNetwork.Operator>,
    proximities: List<ProximityFilters>,
    distance: Int,
    isExpended: Boolean,
): ProximityItem {
    val brand = operatorId?.let { operators[it] }
    val categories = proximities.filter { this::class.simpleName in it.types }.map { it.category }
    // ExternalLocation ends in an IllegalArgumentException, so callers must filter it out before
    // mapping.
    return when (this) {
        is Place.ClusteredLineStopPoint -> toLineStopPoint(distance, brand, actions, categories)
        is Place.StopArea -> toLineStopPoint(distance, brand, actions, categories)
        is Place.StopPoint -> toLineStopPoint(distance, brand, actions, categories)
        is Place.FreeFloatingVehicle -> toFreeFloatingVehicle(distance, brand, actions, categories)
        is Place.BikePark -> BikePark(this, distance, brand, categories)
        is Place.BikeRentalAgency -> BikeRentalAgency(this, distance, brand, categories)
        is Place.BikeSharingStation -> BikeSharingStation(this, distance, brand, categories)
        is Place.CarSharingStation -> CarSharingStation(this, distance, brand, categories)
        is Place.ChargingStation -> ChargingStation(this, distance, brand, categories)
        is Place.KickScooterStation -> KickScooterStation(this, distance, brand, categories)
        is Place.Park -> Park(this, distance, brand, categories)
        is Place.ParkAndRide -> ParkAndRide(this, distance, brand, categories)
        is Place.PointOfInterest -> PointOfInterest(this, distance, brand, categories)
        is Place.PointOfSale -> PointOfSale(this, distance, brand, categories)
        is Place.RideSharingAd -> RideSharingAd(this, distance, brand, categories)
        is Place.RideSharingPark -> RideSharingPark(this, distance, brand, categories)
        is Place.RideSharingStation -> RideSharingStation(this, distance, brand, categories)
        is Place.SecureBikePark -> SecureBikePark(this, distance, brand, categories)
        is Place.ExternalLocation -> throw IllegalArgumentException("No item near the user for an external location")
    }.also { it.fetchedMoreInfo = isExpended }
}
