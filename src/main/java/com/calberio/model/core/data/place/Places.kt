package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng

/**
 * A place on the map, of one of the kinds the server describes; each has a name and a position.
 */
sealed class Place {
    abstract val name: String
    abstract val latLng: LatLng

    class BikePark(override val name: String, override val latLng: LatLng) : Place()
    class BikeRentalAgency(override val name: String, override val latLng: LatLng) : Place()
    class BikeSharingStation(override val name: String, override val latLng: LatLng) : Place()
    class CarSharingStation(override val name: String, override val latLng: LatLng, val address: String?) : Place()
    class ChargingStation(override val name: String, override val latLng: LatLng) : Place()
    class ClusteredLineStopPoint(override val name: String, override val latLng: LatLng) : Place()
    class ExternalLocation(override val name: String, override val latLng: LatLng) : Place()
    class FreeFloatingVehicle(override val name: String, override val latLng: LatLng, val address: String?) : Place()
    class KickScooterStation(override val name: String, override val latLng: LatLng) : Place()
    class Park(override val name: String, override val latLng: LatLng) : Place()
    class ParkAndRide(override val name: String, override val latLng: LatLng, val address: String?) : Place()
    class PointOfInterest(override val name: String, override val latLng: LatLng) : Place()
    class PointOfSale(override val name: String, override val latLng: LatLng) : Place()
    class RideSharingAd(override val name: String, override val latLng: LatLng) : Place()
    class RideSharingPark(override val name: String, override val latLng: LatLng) : Place()
    class RideSharingStation(override val name: String, override val latLng: LatLng) : Place()
    class SecureBikePark(override val name: String, override val latLng: LatLng) : Place()
    class StopArea(override val name: String, override val latLng: LatLng) : Place()
    class StopPoint(override val name: String, override val latLng: LatLng) : Place()
}
