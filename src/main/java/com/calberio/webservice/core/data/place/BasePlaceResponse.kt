/*
 * Holds the fields every place response shares, all nullable. Most converters force id, name, lat
 * and lon with !! and leave the rest optional.
 */
package com.calberio.webservice.core.data.place

import com.calberio.webservice.core.data.ActionResponse

/** What the server gives for every kind of place: its ids, position, distance, operator and actions. */
open class BasePlaceResponse {
    val id: String? = null
    val gisTypeId: String? = null
    val lat: Double? = null
    val lon: Double? = null
    val distance: Int? = null
    val name: String? = null
    val city: String? = null
    val operatorId: String? = null
    val description: String? = null
    val actions: List<ActionResponse>? = null
}
