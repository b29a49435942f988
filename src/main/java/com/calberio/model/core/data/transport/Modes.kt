/*
 * Maps transport mode code strings to enum constants, offers lookups by code, and marks a fixed
 * subset as public transport. Each constant keeps its code in mode, and for some entries that code
 * differs from the constant name. Every lookup compares mode, never the name.
 */
package com.calberio.model.core.data.transport

enum class Modes(
    var mode: String
) {
    BUS("BUS"),
    COACH("COACH"),
    METRO("METRO"),
    FERRY("FERRY"),
    FUNICULAR("FUNICULAR"),
    /**
     * The code differs from the name here: fromEnumNullable("TRAMWAY") returns null, while
     * fromEnumNullable("TRAM") returns TRAMWAY.
     */
    TRAMWAY("TRAM"),
    RAPIDTRANSIT("RAPIDTRANSIT"),
    TRAIN("TRAIN"),
    REGIONALRAIL("REGIONALRAIL"),
    RAILSHUTTLE("RAILSHUTTLE"),
    SHUTTLE("SHUTTLE"),
    E_BIKE("E_BIKE"),
    /**
     * BIKE carries the code BIKESHARING and PBIKE carries BIKE, so the code "BIKE" resolves to
     * PBIKE, not to BIKE.
     */
    BIKE("BIKESHARING"),
    PBIKE("BIKE"),
    DRIVE("DRIVE"),
    PARK("PARK"),
    AIRPARK("AIRPARK"),
    CAR("CAR"),
    CARSHARINGSTATION("CARSHARINGSTATION"),
    CARSHARING("CARSHARING"),
    PARKANDRIDE("PARKANDRIDE"),
    PRIVATETAXI("PRIVATETAXI"),
    RSP("RIDESHARINGPARK"),
    WALK("WALK"),
    FLIGHT("FLIGHT"),
    CHECK("CHECK"),
    AIRSECURITY("AIRSECURITY"),
    GATE("GATE"),
    AIRRESUME("AIRRESUME"),
    RIDESHARING("RIDESHARING"),
    RIDESHARINGAD("RIDESHARINGAD"),
    BIKESHARINGSTATION("BIKESHARINGSTATION"),
    TRAIN_RAPIDTRANSIT("TRAIN_RAPIDTRANSIT"),
    AIRPORT("AIRPORT"),
    BIKEPARK("BIKEPARK"),
    SECUREBIKEPARK("SECUREBIKEPARK"),
    RIDESHARINGCHECKIN("RIDESHARINGCHECKIN"),
    RIDESHARINGCHECKOUT("RIDESHARINGCHECKOUT"),
    CARCHECKIN("CARCHECKIN"),
    CARSTREETPARK("CARSTREETPARK"),
    GE_CARTRAFFIC("GE_CARTRAFIC"),
    TOD("TOD"),
    AERIALLIFT("AERIALLIFT"),
    LOCALTRAIN("LOCALTRAIN"),
    FREEFLOATINGVEHICLEINFORMATION("FREEFLOATINGVEHICLEINFORMATION"),
    FREEFLOATINGVEHICLECHECKIN("FREEFLOATINGVEHICLECHECKIN"),
    FREEFLOATINGVEHICLECHECKOUT("FREEFLOATINGVEHICLECHECKOUT"),
    SCOOTER("SCOOTER"),
    FREEFLOATINGSCOOTER("FREEFLOATINGSCOOTER"),
    KICKSCOOTER("KICKSCOOTER"),
    FREEFLOATINGKICKSCOOTER("FREEFLOATINGKICKSCOOTER"),
    CARRENTAL("CARRENTAL"),
    CARRENTALCHECKIN("CARRENTALCHECKIN"),
    VTC("VTC"),
    FEEDERPUBLICTRANSPORT("FEEDERPUBLICTRANSPORT"),
    RIDESHARINGSTATION("RIDESHARINGSTATION"),
    WAITING("WAITING"),
    VIASTEP("VIASTEP");

    /**
     * Returns "R.E.R" only for the RAPIDTRANSIT code. Every other mode returns its code unchanged.
     */
    val modeForAccessiblity: String
        get() = if (mode == RAPIDTRANSIT.mode) "R.E.R" else mode

    companion object {
        val PUBLIC_TRANSPORT_MODES: List<Modes> =
            listOf(
                BUS,
                RAILSHUTTLE,
                REGIONALRAIL,
                TRAIN,
                METRO,
                TRAMWAY,
                COACH,
                RAPIDTRANSIT,
                FERRY,
                FUNICULAR,
                TRAIN_RAPIDTRANSIT,
                AERIALLIFT,
                TOD,
                LOCALTRAIN,
                SHUTTLE
            )

        @Deprecated(
            "Do not use this. A default mode should never be returned.",
            ReplaceWith("fromEnumNullable(mode)")
        )
        /**
         * A null or unknown code falls back to WALK, so a failed match looks the same as a real
         * walking leg.
         */
        fun fromEnum(mode: String?): Modes =
            values().find { it.mode == mode }
                ?: WALK

        /**
         * Returns null for a null or unmatched code. Matching is exact and case-sensitive, so
         * "bus" gives null.
         */
        fun fromEnumNullable(mode: String?): Modes? =
            values().find { it.mode == mode }

        /**
         * Rebuilds the list of codes on each call, then checks membership. It returns false for
         * null or for any code outside PUBLIC_TRANSPORT_MODES, for example "WALK".
         */
        fun isPT(mode: String?): Boolean =
            PUBLIC_TRANSPORT_MODES.map { it.mode }.contains(mode)
    }
}
