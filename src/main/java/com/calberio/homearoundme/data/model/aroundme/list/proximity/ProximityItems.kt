/*
 * Wraps each non-transit Place kind in a list item whose card content is derived on demand from
 * the wrapped place. PlaceItem holds everything common: identity, position, description and the
 * three action slots all read through to place. detailInfo is rebuilt at each access from the
 * kind's icon, colour and name resource, plus the optional address and info blocks. Each subclass
 * only fixes those resources and overrides address or infoBlocks where its place has them. Counts
 * go through count, so every block pairs a label resource with a number as text.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.type.StringResource

/**
 * A place near the user of a kind without departures: its card shows the kind's name and icon,
 * the place's name, address and distance, and its counts as info blocks. The place's own distance
 * wins over the one given.
 */
abstract class PlaceItem<P : Place>(
    val place: P,
    distance: Int,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val iconRes: Int,
    override val colorRes: Int,
    private val kindName: Int,
) : ProximityItem(), ProximityItem.Actions {
    /**
     * These are getters, not stored copies, so they always reflect the wrapped place.
     */
    override val id: String get() = place.id
    /**
     * Computed once at construction: a place distance of 120 stays 120 even when 300 was passed,
     * and only a null place distance lets the given value through.
     */
    override val distance: Int = place.distance ?: distance
    override val latLng: LatLng get() = place.latLng
    override val description: String? get() = place.description
    /**
     * The only mutable state; toProximityItem sets it right after construction.
     */
    override var fetchedMoreInfo: Boolean = false
    /**
     * actions holds three parts read by position: first is the primary action, second the
     * secondary list, third the info action.
     */
    override val primaryAction: Action? get() = place.actions.first
    override val secondaryActions: List<Action> get() = place.actions.second
    override val infoAction: Action? get() = place.actions.third
    val name: String get() = place.name
    /**
     * Both default to nothing, so a kind that overrides neither shows only kind, name and distance
     * on its card.
     */
    protected open val address: String? get() = null
    protected open val infoBlocks: List<DetailViewInfo.InfoBlock> get() = emptyList()

    /**
     * Built anew on each read, so it follows the place. The eighth argument, which StopArea and
     * DisruptionPlace fill with their description, stays null here.
     */
    override val detailInfo: DetailViewInfo
        get() = DetailViewInfo(iconRes, colorRes, StringResource(kindName), brand?.logoUrl, name, address, distance, null, infoBlocks)

    /**
     * Turns a number into display text: count(label, 12) yields a block pairing the label resource
     * with the string "12".
     */
    protected fun count(label: Int, value: Int) =
        DetailViewInfo.InfoBlock.Default(StringResource(label), StringResource(value.toString()))
}

/**
 * Bike parks list capacity only and have no address line.
 */
class BikePark(place: Place.BikePark, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.BikePark>(place, distance, brand, categories, R.drawable.ic_mode_bike, R.color.mode_bike, R.string.around_me_bike_park) {
    override val infoBlocks get() = listOf(count(R.string.around_me_capacity, place.capacity))
}

/**
 * Agencies show their address but no counts.
 */
class BikeRentalAgency(place: Place.BikeRentalAgency, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.BikeRentalAgency>(place, distance, brand, categories, R.drawable.ic_mode_bike, R.color.mode_bike, R.string.around_me_bike_rental_agency) {
    override val address get() = place.address
}

/**
 * Two blocks in fixed order: available bikes first, then free stands.
 */
class BikeSharingStation(place: Place.BikeSharingStation, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.BikeSharingStation>(place, distance, brand, categories, R.drawable.ic_mode_bike, R.color.mode_bike, R.string.around_me_bike_sharing_station) {
    override val infoBlocks
        get() = listOf(count(R.string.around_me_available_bikes, place.bikes), count(R.string.around_me_free_stands, place.stands))
}

/**
 * Shows the address and the number of available cars.
 */
class CarSharingStation(place: Place.CarSharingStation, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.CarSharingStation>(place, distance, brand, categories, R.drawable.ic_mode_car, R.color.mode_car, R.string.around_me_car_sharing_station) {
    override val address get() = place.address
    override val infoBlocks get() = listOf(count(R.string.around_me_available_cars, place.availableCars))
}

/**
 * Charging stations count available sockets, with their address.
 */
class ChargingStation(place: Place.ChargingStation, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.ChargingStation>(place, distance, brand, categories, R.drawable.ic_mode_car, R.color.mode_car, R.string.around_me_charging_station) {
    override val address get() = place.address
    override val infoBlocks get() = listOf(count(R.string.around_me_available_sockets, place.availableSockets))
}

/**
 * Scooter stations show no address, only the scooters available.
 */
class KickScooterStation(place: Place.KickScooterStation, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.KickScooterStation>(place, distance, brand, categories, R.drawable.ic_mode_scooter, R.color.mode_scooter, R.string.around_me_kick_scooter_station) {
    override val infoBlocks get() = listOf(count(R.string.around_me_available_scooters, place.availableScooters))
}

/**
 * The city stands in for the address line, and available spaces are listed before total capacity.
 */
class Park(place: Place.Park, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.Park>(place, distance, brand, categories, R.drawable.ic_mode_park, R.color.mode_park, R.string.around_me_park) {
    override val address get() = place.city
    override val infoBlocks
        get() = listOf(count(R.string.around_me_available_spaces, place.availableSpaces), count(R.string.around_me_capacity, place.capacity))
}

/**
 * The same two counts as Park, but with the full address instead of the city.
 */
class ParkAndRide(place: Place.ParkAndRide, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.ParkAndRide>(place, distance, brand, categories, R.drawable.ic_mode_park, R.color.mode_park, R.string.around_me_park_and_ride) {
    override val address get() = place.address
    override val infoBlocks
        get() = listOf(count(R.string.around_me_available_spaces, place.availableSpaces), count(R.string.around_me_capacity, place.capacity))
}

/**
 * Drawn with the generic point-of-interest icon in black. subCategory and poi return the same
 * value, one for callers of this class and one for the HasPoi contract.
 */
class PointOfInterest(place: Place.PointOfInterest, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.PointOfInterest>(place, distance, brand, categories, R.drawable.ic_poi, R.color.black, R.string.around_me_point_of_interest),
    AroundMeItem.HasPoi {
    val subCategory: PointOfInterestSubCategory get() = place.subCategory
    override val poi: PointOfInterestSubCategory get() = place.subCategory
    override val address get() = place.city
}

/**
 * Uses the same generic icon and black as points of interest, with an address and no counts.
 */
class PointOfSale(place: Place.PointOfSale, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.PointOfSale>(place, distance, brand, categories, R.drawable.ic_poi, R.color.black, R.string.around_me_point_of_sale) {
    override val address get() = place.address
}

/**
 * Nothing is overridden, so a ride-sharing ad's card shows only kind, name and distance.
 */
class RideSharingAd(place: Place.RideSharingAd, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.RideSharingAd>(place, distance, brand, categories, R.drawable.ic_mode_car, R.color.mode_car, R.string.around_me_ride_sharing_ad)

/**
 * Ride-sharing parks show the city and capacity, with the park icon and colour.
 */
class RideSharingPark(place: Place.RideSharingPark, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.RideSharingPark>(place, distance, brand, categories, R.drawable.ic_mode_park, R.color.mode_park, R.string.around_me_ride_sharing_park) {
    override val address get() = place.city
    override val infoBlocks get() = listOf(count(R.string.around_me_capacity, place.capacity))
}

/**
 * lines is mapped from the place's lines on every read, and the city fills the address line.
 */
class RideSharingStation(place: Place.RideSharingStation, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.RideSharingStation>(place, distance, brand, categories, R.drawable.ic_mode_car, R.color.mode_car, R.string.around_me_ride_sharing_station) {
    val lines: List<Transport.Line> get() = place.lines.map { Transport.Line(it) }
    override val address get() = place.city
}

/**
 * Secure bike parks list secure stands, then covered stands, with the city as address.
 */
class SecureBikePark(place: Place.SecureBikePark, distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>) :
    PlaceItem<Place.SecureBikePark>(place, distance, brand, categories, R.drawable.ic_mode_bike, R.color.mode_bike, R.string.around_me_secure_bike_park) {
    override val address get() = place.city
    override val infoBlocks
        get() = listOf(count(R.string.around_me_secure_stands, place.numberSecureStands), count(R.string.around_me_covered_stands, place.numberCoveredStands))
}
