/*
 * Connects price items in the timeline list to TimelineFooterPriceHolder. The delegate matches
 * items by type, creates holders that share one pricing-information callback, and on bind passes
 * each item's fare zone, pricing and fare information along with the timeline states, listener,
 * tag manager and fragment given at construction.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.price

import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.trip.PricingInformation
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelinePriceAdapterItem
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Every holder created by this delegate shares the same states, listener, callback, tag manager
 * and fragment.
 */
class TimelinePriceAdapterDelegate(
    private val timelineStates: TimelineStates,
    private val timelineListener: RoadmapV2TimelineListener,
    private val onPricingInformationClickListener: (pricingInformation: PricingInformation) -> Unit,
    private val sdkTagManager: SDKTagManager,
    private val fragment: NavigationFragment
) :
    AbsListItemAdapterDelegate<TimelinePriceAdapterItem, TimelineAdapterItem, TimelineFooterPriceHolder>() {

    /**
     * Only the item's runtime type decides the match; the list and position are not consulted.
     */
    override fun isForViewType(
        item: TimelineAdapterItem,
        items: MutableList<TimelineAdapterItem>,
        position: Int
    ): Boolean {
        return item is TimelinePriceAdapterItem
    }

    /**
     * Each new holder gets the shared pricing-information callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup): TimelineFooterPriceHolder {
        return TimelineFooterPriceHolder(parent, onPricingInformationClickListener)
    }

    override fun onBindViewHolder(
        item: TimelinePriceAdapterItem,
        viewHolder: TimelineFooterPriceHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are not used, so every bind, partial or not, rebuilds the whole row from the
        // item.
        viewHolder.bind(
            timelineStates,
            timelineListener,
            item.farezone,
            item.pricing,
            item.fareInformations,
            sdkTagManager,
            fragment
        )
    }
}
