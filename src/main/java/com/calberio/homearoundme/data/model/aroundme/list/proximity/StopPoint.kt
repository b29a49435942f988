/*
 * Models one transit stop in the proximity list, deriving its icon, colour and detail label from
 * its mode, with bus or black as fallbacks. Item identity rests on the id alone, while content
 * equality compares every constructor property. filteredLines trims the stop's lines for display.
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
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.StringResource

data class StopPoint(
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
    val city: String? = null,
    override val mode: Modes,
    val lines: List<Transport.Line> = emptyList()
) : ProximityItem(), ProximityItem.Actions, AroundMeItem.Modded {

    /**
     * Cap on distinct lines listed before a MoreLine marker is appended. It is declared in the
     * body, so data class equality ignores it.
     */
    private val MAX_SHOWN_LINES = 5

    override val iconRes get() = mode.getDrawable() ?: R.drawable.ic_mode_bus

    override val colorRes get() = mode.getColorRes(R.color.black)

    /**
     * Matches by id only, so a stop whose other fields changed still counts as the same item.
     */
    override fun isTheSameAs(newItem: ListItem): Boolean {
        return newItem is StopPoint && id == newItem.id
    }

    /**
     * Compares every constructor property, including the mutable fetchedMoreInfo flag.
     */
    override fun hasTheSameContentAs(newItem: ListItem): Boolean {
        // data class equals
        return newItem is StopPoint && this == newItem
    }

    override val detailInfo: DetailViewInfo
        get() = DetailViewInfo(
            iconRes,
            colorRes,
            StringResource(mode.getModeName() ?: R.string.mode_bus),
            brand?.logoUrl,
            name,
            null,
            distance,
            null,
            emptyList()
        )

    /**
     * Deduplicates lines by short name, keeping the first of each, then keeps at most five and
     * appends MoreLine only when more remain. For example, 7 lines with 6 distinct names give 5
     * lines plus MoreLine, while exactly 5 distinct names give no marker.
     */
    val filteredLines: List<Transport>
        get() {
            val uniqueLines = lines.distinctBy { it.line.sName }
            val moreLine = if (uniqueLines.size > MAX_SHOWN_LINES) {
                listOf(Transport.MoreLine())
            } else {
                emptyList()
            }
            return uniqueLines.take(MAX_SHOWN_LINES) + moreLine
        }
}
