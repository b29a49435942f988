/*
 * A disrupted area as a zone item whose shapes are drawn on the map, while the list treats it like
 * any other nearby place. Distance, categories and expansion default to 0, empty and false. Its
 * card shows the brand's name where a place shows its own name, leaving that line null without a
 * brand. The description goes into the card's description slot.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.Polygon
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.type.StringResource

/** An area where traffic is disrupted, with what the disruption is. */
data class DisruptionPlace(
    override val id: String,
    override val latLng: LatLng,
    override val brand: AppNetwork.Operator?,
    override val shapes: List<Polygon>,
    override val description: String?,
    override val distance: Int = 0,
    override val categories: List<ProximityFilters.Category> = emptyList(),
    override var fetchedMoreInfo: Boolean = false,
) : ProximityItem(), ZoneItem {
    override val iconRes: Int get() = R.drawable.ic_menu_info_traffic
    override val colorRes: Int get() = R.color.black

    override val detailInfo: DetailViewInfo
        get() = DetailViewInfo(iconRes, colorRes, StringResource(R.string.title_disruption), brand?.logoUrl, brand?.name, null, distance, description, emptyList())
}
