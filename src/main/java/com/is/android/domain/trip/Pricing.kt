package com.`is`.android.domain.trip

import android.os.Parcelable
import com.`is`.android.domain.trip.results.JourneyFareInformation
import kotlinx.parcelize.Parcelize

/** What a journey costs: its total in cents, whether the fare is known, and the fares of its parts. */
@Parcelize
data class Pricing(
    val totalCost: Int? = null,
    val currency: String? = null,
    val fareAvailability: FareAvailability? = null,
    val fareSubscriptionCoverage: FareSubscriptionCoverage? = null,
    val pricingInformation: PricingInformation? = null,
    val fareInformation: List<JourneyFareInformation> = emptyList(),
) : Parcelable

/** Whether the fare of every part of the journey is known. */
enum class FareAvailability { YES, PARTIAL, NO }

/** Whether the user's subscription covers the journey. */
enum class FareSubscriptionCoverage { YES, PARTIAL, NO }

/** What the network tells about its fares. */
@Parcelize
data class PricingInformation(val title: String?, val text: String?) : Parcelable
