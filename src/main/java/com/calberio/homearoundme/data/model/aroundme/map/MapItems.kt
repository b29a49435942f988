/*
 * Lightweight marker models for the map, one class per place kind, each carrying only id,
 * position, brand, icon and colour. The fixed kinds pass their icon and colour resources straight
 * to MapItem. The four transit kinds go through ModeMapItem, which derives both from the mode at
 * construction and falls back to the bus icon and black. Icons and colours here match those of the
 * list items of the same kind, so a marker and its card look alike.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes

/** An item near the user as a marker of the map: where it is, its icon and colour. */
abstract class MapItem(
    override val id: String,
    val latLng: LatLng,
    override val brand: AppNetwork.Operator?,
    val iconRes: Int,
    val colorRes: Int,
) : AroundMeItem(), AroundMeItem.Branded

/** A marker drawn with its mode's icon and colour. */
abstract class ModeMapItem(id: String, latLng: LatLng, brand: AppNetwork.Operator?, override val mode: Modes) :
    MapItem(id, latLng, brand, mode.getDrawable() ?: R.drawable.ic_mode_bus, mode.getColorRes(R.color.black)), AroundMeItem.Modded

/**
 * Each kind below only fixes its resources, and none adds state except PointOfInterest, which
 * keeps its poi as a plain string.
 */
class BikePark(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_mode_bike, R.color.mode_bike)
class BikeRentalAgency(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_mode_bike, R.color.mode_bike)
class BikeSharingStation(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_mode_bike, R.color.mode_bike)
class CarSharingStation(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_mode_car, R.color.mode_car)
class ChargingStation(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_mode_car, R.color.mode_car)
/**
 * A disruption appears here as a plain marker, even though its list item is a zone with shapes.
 */
class DisruptionPlace(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_menu_info_traffic, R.color.black)
class KickScooterStation(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_mode_scooter, R.color.mode_scooter)
class Park(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_mode_park, R.color.mode_park)
class ParkAndRide(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_mode_park, R.color.mode_park)
class PointOfSale(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_poi, R.color.black)
class RideSharingAd(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_mode_car, R.color.mode_car)
class RideSharingPark(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_mode_park, R.color.mode_park)
class RideSharingStation(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_mode_car, R.color.mode_car)
class SecureBikePark(id: String, latLng: LatLng, brand: AppNetwork.Operator?) : MapItem(id, latLng, brand, R.drawable.ic_mode_bike, R.color.mode_bike)
/**
 * poi is a String here, while the list's PointOfInterest exposes a PointOfInterestSubCategory.
 */
class PointOfInterest(id: String, latLng: LatLng, brand: AppNetwork.Operator?, val poi: String) : MapItem(id, latLng, brand, R.drawable.ic_poi, R.color.black)
/**
 * Stop kinds need a mode to pick their marker icon and colour.
 */
class ClusteredLineStopPoint(id: String, latLng: LatLng, mode: Modes, brand: AppNetwork.Operator?) : ModeMapItem(id, latLng, brand, mode)
class StopArea(id: String, latLng: LatLng, mode: Modes, brand: AppNetwork.Operator?) : ModeMapItem(id, latLng, brand, mode)
class StopPoint(id: String, latLng: LatLng, mode: Modes, brand: AppNetwork.Operator?) : ModeMapItem(id, latLng, brand, mode)
/**
 * FreeFloatingVehicle takes brand before mode, unlike the three stop kinds, so callers passing
 * arguments by position must follow this order.
 */
class FreeFloatingVehicle(id: String, latLng: LatLng, brand: AppNetwork.Operator?, mode: Modes) : ModeMapItem(id, latLng, brand, mode)
