/*
 * Holds each kind of place the server returns and turns it into the matching Place type. Most
 * types extend BasePlaceResponse directly, and the counted ones go through CountedPlaceResponse
 * for available and capacity. Each converter forces id, name, lat and lon with !!, so a place
 * missing any of them throws. Each builds its actions through placeActions, using the place's own
 * id as both station id and point id, and maps a missing count to -1. The free-floating vehicle is
 * the exception: its name may be missing, and its actions get a transport id instead.
 */
package com.calberio.webservice.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.core.data.LineResponse
import com.calberio.webservice.core.data.toPlaceTypeAction

/** A place whose counts the server gives: vehicles, sockets or spaces available, and capacity. */
open class CountedPlaceResponse : BasePlaceResponse() {
    val address: String? = null
    /**
     * A null available or capacity reaches the Place types as -1. For example, a park with no
     * capacity field gives capacity -1. Converters differ in which counts they read: bike parks
     * use only capacity, and kick scooter stations use only available.
     */
    val available: Int? = null
    val capacity: Int? = null
}

class BikeParkResponse : CountedPlaceResponse()
class BikeRentalAgencyResponse : BasePlaceResponse() {
    val address: String? = null
}
class CarSharingStationResponse : CountedPlaceResponse()
class ChargingStationResponse : CountedPlaceResponse()
class KickScooterStationResponse : CountedPlaceResponse()
class ParkResponse : CountedPlaceResponse()
class ParkAndRideResponse : CountedPlaceResponse()
class PointOfSaleResponse : BasePlaceResponse() {
    val address: String? = null
}

class PointOfInterestResponse : BasePlaceResponse() {
    val subCategory: SubCategory? = null
    /** Where the point is, as the place search gives it. */
    val coordinates: Coordinates? = null

    /**
     * Coordinates of the point, given as their own object. toPointOfInterest reads the base lat
     * and lon, not these.
     */
    class Coordinates {
        val lat: Double? = null
        val lon: Double? = null
    }

    class SubCategory {
        val id: String? = null
        val name: String? = null
    }
}

class FreeFloatingVehicleResponse : BasePlaceResponse() {
    val address: String? = null
    val mode: String? = null
    val batteryLevel: Int? = null
    val autonomy: Int? = null
    val plateNumber: String? = null
    val disabled: Boolean? = null
    val locked: Boolean? = null
    val reserved: Boolean? = null
    val fare: String? = null
}

class BikeSharingStationResponse : BasePlaceResponse() {
    val bikes: Int? = null
    val stands: Int? = null
    val capacity: Int? = null
    val eBikes: Int? = null
    val mechanicalBikes: Int? = null
    val status: String? = null
    /**
     * Unlike most fields here, this list starts empty rather than null, as do lines and modes
     * below.
     */
    val docks: List<DockResponse> = emptyList()

    class DockResponse {
        val dockId: String? = null
        val dockName: String? = null
        val actions: List<com.calberio.webservice.core.data.ActionResponse>? = null
        val bikeId: String? = null
        val bikeName: String? = null
        val charging: Boolean? = null
        val battery: Battery? = null
        val secured: Boolean? = null
        val status: String? = null
    }

    class Battery {
        val percentage: Int? = null
    }
}

class RideSharingParkResponse : BasePlaceResponse() {
    val capacity: Int? = null
}

class RideSharingStationResponse : BasePlaceResponse() {
    val address: AddressResponse? = null
    val lines: List<LineResponse> = emptyList()
}

class SecureBikeParkResponse : BasePlaceResponse() {
    val secureBikeStands: Int? = null
    val coveredBikeStands: Int? = null
}

/** An address as the server describes it; the place search gives its kind, position and modes too. */
class AddressResponse {
    val type: String? = null
    val name: String? = null
    val city: String? = null
    val postCode: String? = null
    val nameWithCity: String? = null
    val lat: Double? = null
    val lon: Double? = null
    val modes: List<String> = emptyList()
}

/**
 * Follows the same rule as the copy in StopResponse.kt: gisTypeId when present, else id. Name, lat
 * and lon must be set.
 */
private fun BasePlaceResponse.poi() = Poi(name = name!!, latLng = LatLng(lat!!, lon!!), id = gisTypeId ?: id!!)

/**
 * Every converter below except the free-floating one calls this with no argument, so stationId and
 * pointId are both the place's id.
 */
private fun BasePlaceResponse.placeActions(stationId: String? = null) =
    actions.toPlaceTypeAction(stationId = stationId ?: id, pointId = id, operatorId = operatorId, poi = poi())

/**
 * A null capacity becomes -1, so the Place always gets an Int.
 */
internal fun BikeParkResponse.toBikePark() = Place.BikePark(
    id!!, name!!, LatLng(lat!!, lon!!), distance, operatorId, description, placeActions(), capacity ?: -1,
)

internal fun BikeRentalAgencyResponse.toBikeRentalAgency() = Place.BikeRentalAgency(
    id!!, name!!, LatLng(lat!!, lon!!), distance, operatorId, description, placeActions(), address,
)

internal fun CarSharingStationResponse.toCarSharingStation() = Place.CarSharingStation(
    id!!, name!!, LatLng(lat!!, lon!!), distance, operatorId, description, placeActions(), address, available ?: -1,
)

internal fun ChargingStationResponse.toChargingStation() = Place.ChargingStation(
    id!!, name!!, LatLng(lat!!, lon!!), distance, operatorId, description, placeActions(), address, available ?: -1,
)

internal fun KickScooterStationResponse.toKickScooterStation() = Place.KickScooterStation(
    id!!, name!!, LatLng(lat!!, lon!!), distance, operatorId, description, placeActions(), available ?: -1,
)

/**
 * Park takes city, while the other counted places take address.
 */
internal fun ParkResponse.toPark() = Place.Park(
    id!!, name!!, LatLng(lat!!, lon!!), distance, operatorId, description, placeActions(), city, available ?: -1, capacity ?: -1,
)

internal fun ParkAndRideResponse.toParkAndRide() = Place.ParkAndRide(
    id!!, name!!, LatLng(lat!!, lon!!), distance, operatorId, description, placeActions(), address, available ?: -1, capacity ?: -1,
)

/**
 * subCategory?.id!! throws when either subCategory or its id is null. After that, subCategory is
 * smart-cast to non-null for reading its name.
 */
internal fun PointOfInterestResponse.toPointOfInterest() = Place.PointOfInterest(
    id!!, name!!, LatLng(lat!!, lon!!), distance, operatorId, description, placeActions(), city,
    PointOfInterestSubCategory(subCategory?.id!!, subCategory.name),
)

internal fun PointOfSaleResponse.toPointOfSale() = Place.PointOfSale(
    id!!, name!!, LatLng(lat!!, lon!!), distance, operatorId, description, placeActions(), address,
)

/**
 * Unlike the other places, a missing name or city becomes empty instead of throwing. The mode must
 * map through Modes.fromEnumNullable, or !! throws. The Poi is built without an id argument, and
 * the three flags default to false.
 */
internal fun FreeFloatingVehicleResponse.toFreeFloatingVehicle() = Place.FreeFloatingVehicle(
    id!!, name.orEmpty(), LatLng(lat!!, lon!!), distance, operatorId, description,
    actions.toPlaceTypeAction(transportId = id, operatorId = operatorId, poi = Poi(name = name.orEmpty(), latLng = LatLng(lat, lon))),
    address, city.orEmpty(), Modes.fromEnumNullable(mode)!!, batteryLevel, autonomy, plateNumber,
    disabled ?: false, locked ?: false, reserved ?: false, fare,
)
