/*
 * Turns a list-side ProximityItem into its map-side MapItem by matching the item's runtime class
 * in a single when expression. Every branch copies id, latLng and brand. The
 * ClusteredLineStopPoint, FreeFloatingVehicle and StopArea branches also pass mode. The
 * PointOfInterest branch passes its subCategory's id as poi. Each list class maps to the map class
 * with the same simple name, and the map classes are imported with a Map prefix so both sets can
 * be used in one file. An item whose class has no branch reaches else and throws.
 */
package com.calberio.homearoundme.data.model.aroundme

import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikePark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ParkAndRide
import com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfInterest
import com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfSale
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingPark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.SecureBikePark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.DisruptionPlace
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.map.BikePark as MapBikePark
import com.calberio.homearoundme.data.model.aroundme.map.BikeRentalAgency as MapBikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.map.BikeSharingStation as MapBikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.CarSharingStation as MapCarSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.ChargingStation as MapChargingStation
import com.calberio.homearoundme.data.model.aroundme.map.ClusteredLineStopPoint as MapClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.map.DisruptionPlace as MapDisruptionPlace
import com.calberio.homearoundme.data.model.aroundme.map.FreeFloatingVehicle as MapFreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.map.KickScooterStation as MapKickScooterStation
import com.calberio.homearoundme.data.model.aroundme.map.Park as MapPark
import com.calberio.homearoundme.data.model.aroundme.map.ParkAndRide as MapParkAndRide
import com.calberio.homearoundme.data.model.aroundme.map.PointOfInterest as MapPointOfInterest
import com.calberio.homearoundme.data.model.aroundme.map.PointOfSale as MapPointOfSale
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingAd as MapRideSharingAd
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingPark as MapRideSharingPark
import com.calberio.homearoundme.data.model.aroundme.map.RideSharingStation as MapRideSharingStation
import com.calberio.homearoundme.data.model.aroundme.map.SecureBikePark as MapSecureBikePark
import com.calberio.homearoundme.data.model.aroundme.map.StopArea as MapStopArea

@Throws(Exception::class)
fun ProximityItem.toMapItem(): MapItem = when (this) {
    is BikePark -> MapBikePark(id = id, latLng = latLng, brand = brand)
    is BikeRentalAgency -> MapBikeRentalAgency(id = id, latLng = latLng, brand = brand)
    is BikeSharingStation -> MapBikeSharingStation(id = id, latLng = latLng, brand = brand)
    is KickScooterStation -> MapKickScooterStation(id = id, latLng = latLng, brand = brand)
    is CarSharingStation -> MapCarSharingStation(id = id, latLng = latLng, brand = brand)
    is ChargingStation -> MapChargingStation(id = id, latLng = latLng, brand = brand)
    is ClusteredLineStopPoint -> MapClusteredLineStopPoint(
        id = id,
        latLng = latLng,
        mode = this.mode,
        brand = brand
    )
    is FreeFloatingVehicle -> MapFreeFloatingVehicle(
        id = id,
        latLng = latLng,
        brand = brand,
        mode = this.mode
    )
    is Park -> MapPark(id = id, latLng = latLng, brand = brand)
    is ParkAndRide -> MapParkAndRide(id = id, latLng = latLng, brand = brand)
    is PointOfSale -> MapPointOfSale(id = id, latLng = latLng, brand = brand)
    is RideSharingAd -> MapRideSharingAd(id = id, latLng = latLng, brand = brand)
    is RideSharingPark -> MapRideSharingPark(id = id, latLng = latLng, brand = brand)
    is RideSharingStation -> MapRideSharingStation(id = id, latLng = latLng, brand = brand)
    is SecureBikePark -> MapSecureBikePark(id = id, latLng = latLng, brand = brand)
    is StopArea -> MapStopArea(id = id, latLng = latLng, mode = this.mode, brand = brand)
    is DisruptionPlace -> MapDisruptionPlace(id = id, latLng = latLng, brand = brand)
    is PointOfInterest -> MapPointOfInterest(id = id, latLng = latLng, brand = brand, poi = this.subCategory.id)
    else -> throw Exception("Unknown ProximityItem Class")
}
