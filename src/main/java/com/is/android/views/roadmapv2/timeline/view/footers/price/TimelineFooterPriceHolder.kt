/*
 * Renders the price footer of a roadmap timeline as an expandable box row. bind chooses a status
 * line and a price tag from the fare zone and pricing, builds a fare details view when fare
 * information exists, and passes all of it to the base class's bindItem. The info icon then
 * forwards this item's pricing information to the callback given at construction.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.price

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.calberio.log.Timber
import com.calberio.sdk.tools.Formats
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.R
import com.`is`.android.domain.trip.FareAvailability
import com.`is`.android.domain.trip.FareSubscriptionCoverage
import com.`is`.android.domain.trip.Pricing
import com.`is`.android.domain.trip.PricingInformation
import com.`is`.android.domain.trip.results.JourneyFareInformation
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.footers.base.TimelineFooterBaseBoxExpandableHolder
import com.ncapdevi.fragnav.NavigationFragment

class TimelineFooterPriceHolder(
    parent: ViewGroup,
    val onPricingInformationClickListener: (pricingInformation: PricingInformation) -> Unit
) : TimelineFooterBaseBoxExpandableHolder(parent) {

    fun bind(
        timelineStates: TimelineStates,
        timelineListener: RoadmapV2TimelineListener,
        farezone: String?,
        pricing: Pricing?,
        fareInformationlist: List<JourneyFareInformation>,
        sdkTagManager: SDKTagManager,
        fragment: NavigationFragment
    ) {
        val resources = itemView.context
        val title = resources.getString(R.string.roadmap_fare_title)

        val line2: String
        val tagNumberOfTickets: String?

        if (farezone != null) {
            line2 = resources.getString(R.string.roadmap_fare_zone, farezone)
        } else if (pricing?.totalCost == 0 && pricing.fareSubscriptionCoverage == FareSubscriptionCoverage.YES) {
            line2 = resources.getString(R.string.roadmap_pricing_covered_by_subscription)
        } else if (pricing?.fareAvailability == FareAvailability.PARTIAL) {
            line2 = itemView.context.getString(R.string.roadmap_fare_partial_price)
        } else if (pricing?.fareAvailability == FareAvailability.NO || pricing?.fareAvailability == null) {
            line2 = itemView.context.getString(R.string.roadmap_fare_unavailable_price)
        } else if (pricing.totalCost == 0) {
            line2 = resources.getString(R.string.free)
        } else {
            line2 = ""
        }

        // A zone with a positive cost, or an empty line2 with a positive cost (e.g. totalCost
        // 250), gets a formatted price tag. Any other non-empty line2 gives a null tag, and an
        // empty line2 with a cost that is not positive gives an empty tag.
        if (farezone != null && (pricing?.totalCost ?: 0) > 0) {
            tagNumberOfTickets = resources.resources.getPriceWithCurrency(
                currency = pricing?.currency ?: "EUR",
                totalCost = pricing?.totalCost ?: 0
            )
        } else if (line2.isNotEmpty()) {
            tagNumberOfTickets = null
        } else if (pricing?.totalCost ?: 0 > 0) {
            tagNumberOfTickets = resources.resources.getPriceWithCurrency(
                currency = pricing?.currency ?: "EUR",
                totalCost = pricing?.totalCost ?: 0
            )
        } else {
            tagNumberOfTickets = ""
        }

        super.bindItem(
            timelineStates = timelineStates,
            timelineListener = timelineListener,
            itemId = "price_expanded",
            line1 = title,
            line2 = line2,
            tagNumber = tagNumberOfTickets,
            iconId = R.drawable.ic_ticket,
            iconColor = R.color.roadmap_v2_timeline_fare_background,
            isBackgroundTransparent = resources.resources.getBoolean(
                R.bool.roadmap_timeline_footer_transparent
            ),
            expandedView = pricing?.let {
                // Details are enabled only for rows with a fare zone; with null pricing there is
                // no expanded view.
                getPriceExpandedView(
                    pricing = it,
                    areDetailsEnabled = farezone != null,
                    fragment = fragment
                )
            },
            hasInfoIcon = pricing?.pricingInformation != null,
            sdkTagManager = sdkTagManager
        )
        // Set on every bind so the lambda reads this item's pricing; nothing is called when it has
        // no pricing information.
        timelineFooterItemBoxExpandable.setOnInfoIconClickListener {
            pricing?.pricingInformation?.let {
                onPricingInformationClickListener(it)
            }
        }
    }

    /**
     * Only the currency code "EGP" has its own template; every other code uses the euro template,
     * and both format the amount with Formats.formatPrice.
     */
    private fun Resources.getPriceWithCurrency(
        currency: String,
        totalCost: Int
    ) = if (currency == "EGP") {
        getString(R.string.egp_price_text, Formats.formatPrice(totalCost))
    } else {
        getString(R.string.euro_price_text, Formats.formatPrice(totalCost))
    }

    /**
     * Returns null when there is no fare information, so the row has nothing to expand; otherwise
     * it fills a FareDetailsLayout with those items.
     */
    private fun getPriceExpandedView(
        pricing: Pricing,
        areDetailsEnabled: Boolean,
        fragment: NavigationFragment
    ): View? {
        val fareInformationItems = pricing.fareInformation

        Timber.i("Getting price expanded view. Items: ${fareInformationItems.joinToString()}")

        return if (fareInformationItems.isEmpty()) null
        else {
            val layout = FareDetailsLayout(
                areDetailsEnabled = areDetailsEnabled,
                context = itemView.context
            )
            layout.populateView(fareInformationItems, fragment)
            return layout
        }
    }
}
