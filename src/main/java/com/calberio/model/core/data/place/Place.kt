/*
 * Maps each Place variant to a Poi holding only a display name and coordinates; the other Poi
 * fields keep their defaults, so the result has the address type and a coordinate-based id.
 */
package com.calberio.model.core.data.place

fun Place.toPoi(): Poi {
    // Car sharing, park-and-ride and free-floating places prefer a non-null address over the name;
    // the when has no else branch, so each new Place subtype needs its own branch here.
    return Poi(
        name = when (this) {
            is Place.BikePark -> name
            is Place.BikeRentalAgency -> name
            is Place.BikeSharingStation -> name
            is Place.CarSharingStation -> address ?: name
            is Place.ClusteredLineStopPoint -> name
            is Place.Park -> name
            is Place.ParkAndRide -> address ?: name
            is Place.StopPoint -> name
            is Place.StopArea -> name
            is Place.PointOfSale -> name
            is Place.SecureBikePark -> name
            is Place.FreeFloatingVehicle -> address ?: name
            is Place.ExternalLocation -> name
            is Place.RideSharingStation -> name
            is Place.RideSharingPark -> name
            is Place.RideSharingAd -> name
            is Place.ChargingStation -> name
            is Place.KickScooterStation -> name
            is Place.PointOfInterest -> name
        }, latLng = latLng
    )
}
