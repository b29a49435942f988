/*
 * The base of every place near the user. Subclasses supply distance, position, icon, colour and
 * the detail card. Content comparison is plain equals, so what counts as changed depends on how
 * each subclass defines equality; data classes compare their constructor fields. Items whose card
 * has buttons also implement Actions, which stays separate from the base.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetwork

/**
 * A place near the user, shown in the list, on the map and in the detail card. Two items are the
 * same when they are of one class with one id.
 */
abstract class ProximityItem : ListItem(), AroundMeItem.Categorized, AroundMeItem.Branded {
    abstract val distance: Int
    abstract val latLng: LatLng
    abstract var fetchedMoreInfo: Boolean
    abstract val description: String?
    abstract override val brand: AppNetwork.Operator?
    abstract val iconRes: Int
    abstract val colorRes: Int
    abstract val detailInfo: DetailViewInfo

    override fun isTheSameAs(newItem: ListItem): Boolean =
        newItem::class == this::class && (newItem as ProximityItem).id == id

    override fun hasTheSameContentAs(newItem: ListItem): Boolean = this == newItem

    interface Actions {
        val primaryAction: Action?
        val secondaryActions: List<Action>
        val infoAction: Action?
    }
}
