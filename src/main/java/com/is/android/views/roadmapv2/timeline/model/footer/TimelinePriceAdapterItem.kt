package com.`is`.android.views.roadmapv2.timeline.model.footer

import com.`is`.android.domain.trip.Pricing
import com.`is`.android.domain.trip.results.JourneyFareInformation
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem

/** The footer of the timeline: what the journey costs. */
data class TimelinePriceAdapterItem(
    val farezone: String?,
    val pricing: Pricing?,
    val fareInformations: List<JourneyFareInformation>,
) : TimelineAdapterItem
