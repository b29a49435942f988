/*
 * Models a list row for a clustered stop that groups several line and stop-point pairs under one
 * name. It derives its icon, colour and detail view from its transport mode, falling back to bus
 * resources. List diffing uses its id for identity and full data-class equality for content.
 * `getFilteredLines` caps the lines shown and appends a placeholder when some are left out.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.core.data.transport.getModeName
import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.StringResource

data class ClusteredLineStopPoint(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    override var fetchedMoreInfo: Boolean = false,
    override val description: String?,
    override val mode: Modes,
    override val brand: AppNetwork.Operator?,
    val name: String,
    val data: List<LineStopPointGroup>,
    val groupedLineDepartures: List<LineDepartureGroup> = emptyList()
) : ProximityItem(), ProximityItem.Actions, AroundMeItem.Modded {

    /**
     * Pairs one line with the stop point it serves; `data` keeps these in order, and that order
     * decides which lines survive the cap.
     */
    data class LineStopPointGroup(
        val line: Transport.Line,
        val stopPoint: Place.StopPoint
    )

    override val iconRes: Int
        get() = mode.getDrawable() ?: R.drawable.ic_mode_bus

    override val colorRes: Int
        get() = mode.getColorRes(R.color.black)

    /**
     * Built anew on each read, and the mode name falls back to the bus string when the mode has
     * none.
     */
    override val detailInfo: DetailViewInfo get() {
        return DetailViewInfo(
            iconRes,
            colorRes,
            StringResource(mode.getModeName() ?: R.string.mode_bus),
            brand?.logoUrl,
            name,
            null,
            distance,
            description,
            emptyList(),
        )
    }

    /**
     * Only the id is compared, so a row whose groups changed but whose id did not is still the
     * same row.
     */
    override fun isTheSameAs(newItem: ListItem): Boolean {
        return newItem is ClusteredLineStopPoint && id == newItem.id
    }

    /**
     * Data-class equality covers every constructor property, including the mutable
     * `fetchedMoreInfo` flag.
     */
    override fun hasTheSameContentAs(newItem: ListItem): Boolean {
        return newItem is ClusteredLineStopPoint && this == newItem
    }

    /**
     * With 7 groups this returns the first 5 lines plus one `MoreLine`, giving 6 entries; with 5
     * or fewer it returns them all, and with none it returns an empty list.
     */
    fun getFilteredLines(): List<Transport> {
        val maxLines = 5

        val lines = data.map { it.line }.take(maxLines).toMutableList<Transport>()

        // add "MoreLine" placeholder
        if (data.map { it.line }.size > maxLines) {
            lines.add(Transport.MoreLine())
        }

        return lines.toList()
    }
}
