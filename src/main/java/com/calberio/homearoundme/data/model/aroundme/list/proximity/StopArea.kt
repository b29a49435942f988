/*
 * A transit stop near the user, as a data class, so the content check compares every constructor
 * field, fetchedMoreInfo included. Its icon, colour and kind name come from its mode. When the
 * mode gives none, they fall back to the bus icon, black and the bus name. Unlike place items, its
 * card carries the description.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.core.data.transport.getModeName
import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.StringResource

/** A stop area near the user with the lines that stop there. */
data class StopArea(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    override var fetchedMoreInfo: Boolean = false,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    val name: String,
    val city: String?,
    override val mode: Modes,
    val lines: List<Transport.Line>,
) : ProximityItem(), ProximityItem.Actions, AroundMeItem.Modded {

    override val iconRes: Int get() = mode.getDrawable() ?: R.drawable.ic_mode_bus

    /**
     * getColorRes is passed black as its fallback, while the null results of getDrawable and
     * getModeName are defaulted with ?:.
     */
    override val colorRes: Int get() = mode.getColorRes(R.color.black)

    override val detailInfo: DetailViewInfo
        get() = DetailViewInfo(iconRes, colorRes, StringResource(mode.getModeName() ?: R.string.mode_bus), brand?.logoUrl, name, city, distance, description, emptyList())
}
