/*
 * Receives a tap on a direction header, along with that direction's departures, the direction and
 * its line, which may be null. NextDeparturesFragment implements it and passes itself to each
 * header holder.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.schedules.nextdepartures.NextDeparture
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection

/** Told when the user taps a direction's header. */
interface NextDepartureDirectionSectionInteraction {
    fun onItemClicked(nextDeparture: NextDeparture, scheduleDirection: ScheduleDirection, line: Line?)
}
