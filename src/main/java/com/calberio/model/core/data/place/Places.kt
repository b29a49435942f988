/*
 * Models every kind of map place as a subclass of one sealed class. Code can read the shared
 * fields of any place and use a when over its kind for the rest. Actions come as a PlaceActions
 * triple. Some kinds take their position and actions through differently named constructor fields
 * and expose them through the abstract properties. A clustered stop point groups lines with their
 * stop points and keeps upcoming departures in lists.
 */
package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes

/** A place's actions: the main one, the others, and the one that tells more about the place. */
typealias PlaceActions = Triple<Action?, List<Action>, Action?>

/**
 * A place on the map, of one of the kinds the server describes; each has an id, a name and a
 * position, its distance from the user when the server computed it, its operator and its actions.
 */
sealed class Place {
    // Identifies the place among places of its kind.
    abstract val id: String
    abstract val name: String
    // Stored by most kinds. RideSharingPark, RideSharingStation and SecureBikePark compute it from
    // their position field.
    abstract val latLng: LatLng
    // Null when the server sent no distance. Nothing here fixes its unit.
    abstract val distance: Int?
    abstract val operatorId: String?
    abstract val description: String?
    abstract val actions: PlaceActions

    // Adds the park's capacity.
    class BikePark(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val capacity: Int,
    ) : Place()

    // Adds an optional address.
    class BikeRentalAgency(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val address: String?,
    ) : Place()

    // Its constructor order differs from the shared one: gisTypeId, then position, distance, name,
    // operator, actions, description. Named arguments keep values in the right slots. It adds
    // counts of bikes, stands, capacity and bikes by kind, a string status and its docks.
    class BikeSharingStation(
        override val id: String,
        val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val operatorId: String?,
        override val actions: PlaceActions,
        override val description: String?,
        val bikes: Int,
        val stands: Int,
        val capacity: Int,
        val eBikes: Int,
        val mechanicalBikes: Int,
        val status: String,
        val docks: List<Dock>,
    ) : Place() {
        /** A dock of the station: the bike it holds, if any, and its state. */
        class Dock(
            val id: String,
            val name: String,
            val actions: PlaceActions,
            val bikeId: String?,
            val bikeName: String?,
            val charging: Boolean?,
            val battery: Int?,
            val secured: Boolean?,
            val status: Status,
        ) {
            /**
             * A dock's state is typed here, while the station's own status stays a plain string.
             */
            enum class Status { AVAILABLE, OCCUPIED, OUT_OF_ORDER }
        }
    }

    // Adds an optional address and the count of available cars.
    class CarSharingStation(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val address: String?, val availableCars: Int,
    ) : Place()

    // Adds an optional address and the count of available sockets.
    class ChargingStation(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val address: String?, val availableSockets: Int,
    ) : Place()

    // lines pairs each line with the StopPoint it serves here. upcomingDeparturesForLine holds
    // departure lists under string keys.
    class ClusteredLineStopPoint(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val mode: Modes,
        val lines: List<LineStopPoint>,
        val upcomingDeparturesForLine: Map<String, List<StopPointTimeSchedule>>,
    ) : Place() {
        /** A line of the cluster, at one of its stop points. */
        class LineStopPoint(val line: Line, val stopPoint: StopPoint)
    }

    // Adds nothing to the shared fields.
    class ExternalLocation(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
    ) : Place()

    // Adds the vehicle's city and mode, an optional battery level, autonomy, plate and fare, and
    // three required flags for disabled, locked and reserved.
    class FreeFloatingVehicle(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val address: String?,
        val city: String,
        val mode: Modes,
        val batteryLevel: Int?,
        val autonomy: Int?,
        val plateNumber: String?,
        val isDisabled: Boolean,
        val isLocked: Boolean,
        val isReserved: Boolean,
        val fare: String?,
    ) : Place()

    // Adds the count of available scooters.
    class KickScooterStation(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val availableScooters: Int,
    ) : Place()

    // Adds an optional city, available spaces and capacity. Nothing here checks that spaces stay
    // within capacity.
    class Park(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val city: String?, val availableSpaces: Int, val capacity: Int,
    ) : Place()

    // Same counts as Park, with an address in place of the city.
    class ParkAndRide(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val address: String?, val availableSpaces: Int, val capacity: Int,
    ) : Place()

    // Adds an optional city and its subcategory.
    class PointOfInterest(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val city: String?, val subCategory: PointOfInterestSubCategory,
    ) : Place()

    class PointOfSale(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val address: String?,
    ) : Place()

    // Adds nothing to the shared fields.
    class RideSharingAd(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
    ) : Place()

    // Takes its position and actions as position and action. The overrides below expose them under
    // the shared names.
    class RideSharingPark(
        override val id: String,
        val gisTypeId: String?,
        val position: LatLng,
        override val distance: Int?,
        override val name: String,
        val city: String,
        val capacity: Int,
        override val operatorId: String?,
        override val description: String?,
        val action: PlaceActions,
    ) : Place() {
        // Read from position on each access with no backing field, so latLng and position never
        // differ.
        override val latLng: LatLng get() = position
        override val actions: PlaceActions get() = action
    }

    // Built like RideSharingPark, with the lines that serve the station instead of a capacity.
    class RideSharingStation(
        override val id: String,
        val gisTypeId: String?,
        val position: LatLng,
        override val distance: Int?,
        override val name: String,
        val city: String,
        override val operatorId: String?,
        override val description: String?,
        val lines: List<Line>,
        val action: PlaceActions,
    ) : Place() {
        /**
         * Read from position on each access, so the two never differ.
         */
        override val latLng: LatLng get() = position
        override val actions: PlaceActions get() = action
    }

    // Adds the counts of secure and covered stands. Position and actions are passed as position
    // and action.
    class SecureBikePark(
        override val id: String,
        val gisTypeId: String?,
        val position: LatLng,
        override val distance: Int?,
        override val name: String,
        val city: String?,
        override val operatorId: String?,
        val numberSecureStands: Int,
        val numberCoveredStands: Int,
        override val description: String?,
        val action: PlaceActions,
    ) : Place() {
        /**
         * Read from position on each access, so the two never differ.
         */
        override val latLng: LatLng get() = position
        override val actions: PlaceActions get() = action
    }

    // Adds an optional city, its mode and the lines serving it.
    class StopArea(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val city: String?, val mode: Modes, val lines: List<Line>,
    ) : Place()

    // Like StopArea, plus the optional StopArea it belongs to.
    class StopPoint(
        override val id: String, override val name: String, override val latLng: LatLng, override val distance: Int?,
        override val operatorId: String?, override val description: String?, override val actions: PlaceActions,
        val city: String?, val mode: Modes, val lines: List<Line>, val stopArea: StopArea?,
    ) : Place()
}

/** The kind of a point of interest. */
data class PointOfInterestSubCategory(val id: String, val name: String?)
