/*
 * Shows the fares of a journey's parts as a vertical stack of text rows, one per part. Each row
 * names the part's start and end through a string resource, followed by the unavailable-price text
 * when the part is flagged unavailable.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.price

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.`is`.android.R
import com.`is`.android.domain.trip.results.JourneyFareInformation
import com.ncapdevi.fragnav.NavigationFragment

/** The fares of the parts of a journey, one row each: from where to where, and whether its price is known. */
class FareDetailsLayout(private val areDetailsEnabled: Boolean, context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
    }

    @Suppress("UNUSED_PARAMETER")
    fun populateView(fareInformations: List<JourneyFareInformation>, fragment: NavigationFragment) {
        // Rows are rebuilt from scratch on each call, so calling again replaces the rows instead
        // of appending to them; an empty list leaves the layout empty.
        removeAllViews()
        fareInformations.forEach { fare ->
            addView(TextView(context).apply {
                // listOfNotNull drops the null entry, so a part with a known price shows only its
                // "from, to" text, with no trailing space.
                text = listOfNotNull(
                    context.getString(R.string.roadmap_fare_part, fare.start?.name, fare.end?.name),
                    if (fare.isUnavailable) context.getString(R.string.roadmap_fare_unavailable_price) else null,
                ).joinToString(" ")
                isEnabled = areDetailsEnabled
            })
        }
    }
}
