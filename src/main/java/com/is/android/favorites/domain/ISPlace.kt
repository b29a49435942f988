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
     * The first constants follow the legacy POI modes: a mode's type is at ordinal mode - 1.
     */
    enum class Type {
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

        companion object {
            @JvmStatic
            fun fromOrdinal(ordinal: Int): Type = values()[ordinal]
        }
    }
}
