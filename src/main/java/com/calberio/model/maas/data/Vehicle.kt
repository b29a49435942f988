/*
 * Immutable value describing one vehicle: its ids and actions are required, most other details are
 * nullable, and an optional nested Location ties it to a station and coordinates.
 */
package com.calberio.model.maas.data

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

data class Vehicle(
    val id: String,
    val brandId: String,
    val category: String?,
    val location: Location?,
    val brand: String?,
    val model: String?,
    val name: String?,
    val pricingFormula: String? = null,
    val typeActions: List<Action>,
    val distance: Int? = null,
    val autonomy: Int? = null,
    val batteryLevel: Int? = null,
    val plate: String? = null,
    val profile: String?,
) {
    /**
     * The station id and coordinates are always required here, while the label defaults to null.
     */
    data class Location(
        val label: String? = null,
        val stationId: String,
        val latLng: LatLng,
    )
}
