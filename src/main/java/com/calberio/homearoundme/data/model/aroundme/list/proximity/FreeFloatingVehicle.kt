/*
 * Models a free-floating vehicle shown in the around-me proximity list and builds the detail view
 * for it. The mode drives the icon, the colour and the mode name, each with a fixed fallback.
 * detailInfo gathers the header fields and the optional rows from infoBlock, whose autonomy row
 * reads autonomy_2 only when canShowAutonomy holds. isTheSameAs and hasTheSameContentAs let list
 * code tell whether two entries are the same vehicle and whether its shown data changed.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.core.data.transport.getFreeFloatingTypeNameRes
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
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource
import com.`is`.android.sharedextensions.isNotEmpty

data class FreeFloatingVehicle(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val brand: AppNetwork.Operator?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    override var fetchedMoreInfo: Boolean = false,
    override val description: String?,
    override val mode: Modes,
    val name: String?,
    val city: String,
    val address: String?,
    val batteryLevel: Int?,
    val autonomy: Int?,
    val plateNumber: String?,
    val fare: String?,
    val isReserved: Boolean,
    val isDisabled: Boolean,
    val isLocked: Boolean
) : ProximityItem(), AroundMeItem.Modded, ProximityItem.Actions {

    /**
     * Falls back to the bus icon when the mode has no drawable of its own.
     */
    override val iconRes: Int get() = mode.getDrawable() ?: R.drawable.ic_mode_bus

    override val colorRes: Int get() = mode.getColorRes(R.color.black)

    override val detailInfo: DetailViewInfo
        get() {
            // The header takes the operator's logo and name when a brand is set, else the mode's
            // text; description fills the fare slot, while the fare field becomes its own row
            // below.
            return DetailViewInfo(
                modeIconRes = mode.getDrawable() ?: R.drawable.ic_mode_bus,
                modeColor = mode.getColorRes() ?: R.color.black,
                operatorLogo = brand?.logoUrl,
                operatorName = brand?.name ?: mode.toString(),
                modeName = StringResource(mode.getFreeFloatingTypeNameRes() ?: mode.getModeName() ?: R.string.around_me_capacity_unknown),
                address = address,
                distance = distance,
                fare = description,
                infoShow = infoBlock,
            )
        }

    /**
     * Rows come out in a fixed order (name, autonomy, price, plate), and each is left out when its
     * source value is missing, so a vehicle with none of them yields an empty list.
     */
    private val infoBlock: List<DetailViewInfo.InfoBlock>
        get() {
            return buildList {

                // The !! on name relies on this check having passed.
                if (name.isNotEmpty()) {
                    add(
                        DetailViewInfo.InfoBlock.Default(
                            label = StringResource(R.string.free_floating_name),
                            value = StringResource(name!!)
                        )
                    )
                }
                // Guarding here keeps autonomy_2's empty-string result from ever being shown as a
                // row value.
                if (canShowAutonomy()) {
                    add(
                        DetailViewInfo.InfoBlock.Default(
                            label = StringResource(R.string.free_floating_vehicle_autonomy),
                            value = StringResource(autonomy_2),
                            valueColor = ColorResource(R.color.real_time_green)
                        )
                    )
                }

                fare?.let {
                    add(
                        DetailViewInfo.InfoBlock.Default(
                            label = StringResource(R.string.priceinfo),
                            value = StringResource(it)
                        )
                    )
                }
                plateNumber?.let {
                    add(
                        DetailViewInfo.InfoBlock.Default(
                            label = StringResource(R.string.free_floating_plate),
                            value = StringResource(it)
                        )
                    )
                }
            }
        }

    // Autonomy in km when known, otherwise the battery level in percent.
    val autonomy_2: String
        get() {
            // Autonomy is divided by 1000 with integer division, so 12500 gives "12 km"; a
            // batteryLevel of 80 with no autonomy gives "80 %".
            return autonomy?.let {
                "${autonomy / 1000} km"
            } ?: batteryLevel?.let {
                "$batteryLevel %"
            } ?: ""
        }

    fun canShowAutonomy(): Boolean {
        return autonomy != null || batteryLevel != null
    }

    /**
     * Identity compares mode and id only, so the same id under another mode counts as a different
     * item.
     */
    override fun isTheSameAs(newItem: ListItem): Boolean {
        return newItem is FreeFloatingVehicle &&
            mode == newItem.mode &&
            id == newItem.id
    }

    /**
     * Uses data-class equality over all constructor properties, including the mutable
     * fetchedMoreInfo, so flipping that flag makes an otherwise unchanged vehicle count as
     * changed.
     */
    override fun hasTheSameContentAs(newItem: ListItem): Boolean {
        return newItem is FreeFloatingVehicle &&
            this == newItem
    }
}
