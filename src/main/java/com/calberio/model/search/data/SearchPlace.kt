/*
 * Holds one place returned by search: its kind, position, optional city and postal code, and
 * transport modes. The secondary constructor takes the search's own field names and sets the type
 * string to the kind's enum name.
 */
package com.calberio.model.search.data

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes

data class SearchPlace(
    val id: String,
    val gisTypeId: String?,
    val type: String,
    val place: PlaceType,
    val name: String,
    val city: String?,
    val postalCode: String? = null,
    val latLng: LatLng,
    val subCategoryId: String? = null,
    val modes: List<Modes> = listOf()
) {
    /** The place as the place search names its fields; its type string is its kind's name, as for a Poi. */
    constructor(
        id: String, placeId: String?, label: String, type: PlaceType, primaryText: String, city: String?, postalCode: String? = null,
        latLng: LatLng, modes: List<Modes>, subCategoryId: String? = null,
    ) : this(id, placeId, type.name, type, primaryText, city, postalCode, latLng, subCategoryId, modes)

    /**
     * Each name must match a Poi type string exactly, since toSearchPlace looks it up with
     * valueOf, which throws on unknown names.
     */
    enum class PlaceType {
        COMPANY,
        COMPANYPLACE,
        SITE,
        CITY,
        ADDRESS,
        EXTERNAL,
        EXTERNAL_LOCATION,
        STOPAREA,
        PARK,
        PARKANDRIDE,
        RIDESHARINGPARK,
        BIKESHARINGSTATION,
        CARSHARING,
        STOPPLACE,
        POINTOFSALE,
        POINTOFINTEREST
    }
}
