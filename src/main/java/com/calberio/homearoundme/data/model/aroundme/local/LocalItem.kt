/*
 * Turns points and places the user picked outside the nearby list into ProximityItems for the
 * detail card. A long-pressed LocalItem is named from a geocoded Address. A Poi from search,
 * history or favourites becomes a stop item when its type names a stop area, and a LocalPlace
 * otherwise. For a stop, an id like "SA|42" becomes "42", and an id without '|' stays whole.
 * LocalPlace is a private data class whose card is the prebuilt DetailViewInfoLocal, with zero
 * distance and no brand or categories.
 */
package com.calberio.homearoundme.data.model.aroundme.local

import android.location.Address
import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.StringResource

/** A point the user picked on the map by a long press. */
class LocalItem(val location: LatLng) : AroundMeItem() {
    /**
     * The id is built from the coordinates, e.g. "48.85,2.35", so two presses on the same spot
     * give equal ids.
     */
    override val id: String get() = "${location.latitude},${location.longitude}"
    val latLng: LatLng get() = location
}

/** The detail of a picked point: the address found there, which can be added to the favourites. */
class DetailViewInfoLocal(val poiAddress: Poi) : DetailViewInfo(
    R.drawable.ic_poi, R.color.black, StringResource(R.string.around_me_address), null, poiAddress.name, poiAddress.city, null, null, emptyList()
)

/** The point as a place near the user, named after the [address] found there. */
fun LocalItem.toProximityItem(address: Address): ProximityItem = LocalPlace(
    id, latLng, DetailViewInfoLocal(
        Poi(
            name = address.getAddressLine(0) ?: listOfNotNull(address.subThoroughfare, address.thoroughfare).joinToString(" "),
            city = address.locality,
            postalCode = address.postalCode,
            address = address.getAddressLine(0),
            latLng = latLng,
        )
    )
)

/**
 * A place picked in the search, the history or the favourites, as the detail card shows it: a stop
 * as its marker does, with its departures (its id without its kind's prefix), another place by its name.
 */
fun Poi.toProximityItem(): ProximityItem = when (type) {
    "STOPAREA", "STOP_AREA", "STOPPLACE" -> ClusteredLineStopPoint(
        id.substringAfter('|'), 0, latLng, null, emptyList(), null, emptyList(),
        description = null, mode = modes.firstOrNull() ?: Modes.BUS, brand = null, name = name, data = emptyList(),
    )
    else -> LocalPlace(id, latLng, DetailViewInfoLocal(this))
}

private data class LocalPlace(override val id: String, override val latLng: LatLng, override val detailInfo: DetailViewInfoLocal) : ProximityItem() {
    override val distance: Int get() = 0
    /**
     * Starts as true because the card is already complete when the item is built.
     */
    override var fetchedMoreInfo: Boolean = true
    override val description: String? get() = null
    override val brand: AppNetwork.Operator? get() = null
    /**
     * Icon and colour are read from the card, so marker and card always agree.
     */
    override val iconRes: Int get() = detailInfo.iconRes
    override val colorRes: Int get() = detailInfo.colorRes
    override val categories: List<ProximityFilters.Category> get() = emptyList()
}
