/*
 * Mutable place record holding its own name, type and coordinates beside an optional ISAddress and
 * five ISBasePlace slots; which slot is filled is left to whoever builds it. The nested Type enum
 * maps legacy numeric modes and kind strings onto types.
 */
package com.`is`.android.favorites.domain

/**
 * A place as the favourites server keeps it: its type, name and position, and the address, stop or
 * park it stands for.
 */
class ISPlace {
    var id: String? = null
    var name: String? = null
    var type: Type? = null
    var lat: Double? = null
    var lon: Double? = null
    var city: String? = null
    var address: ISAddress? = null
    var stopArea: ISBasePlace? = null
    var companyPlace: ISBasePlace? = null
    var parkAndRide: ISBasePlace? = null
    var rideSharingPark: ISBasePlace? = null
    var park: ISBasePlace? = null

    /**
     * The first constants follow the legacy POI modes 1 to 11: a mode's type is at ordinal mode - 1.
     */
    enum class Type {
        /**
         * Constant order matters: fromOrdinal picks the first eleven by position.
         */
        STOP_AREA,
        ADDRESS,
        BIKESHARINGSTATION,
        PARKANDRIDE,
        PARK,
        CARSHARINGSTATION,
        FLIGHT,
        EXTERNAL_LOCATION,
        RIDESHARINGPARK,
        EVENT,
        COMPANYPLACE,
        POINTOFINTEREST,
        POINTOFSALE,
        STOPPOINT;

        /**
         * fromOrdinal indexes the first eleven constants followed by ADDRESS, ADDRESS,
         * PARKANDRIDE, STOP_AREA, STOP_AREA: 0 gives STOP_AREA, 11 gives ADDRESS, 15 gives
         * STOP_AREA, and 16 or a negative index throws IndexOutOfBoundsException. fromKind is
         * case-sensitive, so "park" or null yields ADDRESS.
         */
        companion object {
            /**
             * The type of the legacy POI mode [ordinal] + 1: the modes 1 to 11 by their order, then
             * my position and unknown as addresses, park and ride, stop area and stop place as theirs.
             */
            @JvmStatic
            fun fromOrdinal(ordinal: Int): Type =
                (values().take(COMPANYPLACE.ordinal + 1) + listOf(ADDRESS, ADDRESS, PARKANDRIDE, STOP_AREA, STOP_AREA))[ordinal]

            /** The type of a place kind's name, as the place search and the places give it; an address for another. */
            fun fromKind(kind: String?): Type = when (kind) {
                "STOPAREA", "STOPPLACE" -> STOP_AREA
                "EXTERNAL", "EXTERNALLOCATION" -> EXTERNAL_LOCATION
                "CARSHARING" -> CARSHARINGSTATION
                "COMPANY" -> COMPANYPLACE
                else -> values().firstOrNull { it.name == kind } ?: ADDRESS
            }
        }
    }
}
