/*
 * Holds one departure-time row with optional direction and line. displayLastMinutes is not kept as
 * a field here but handed straight to NextDepartureBaseTimeAdapterItem's constructor.
 */
package com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates

import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.schedules.nextdepartures.NextDeparture
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.views.schedules.nextdeparturesv2.model.base.NextDepartureBaseTimeAdapterItem

class NextDepartureDirectionTimeAdapterItem(
    val nextDeparture: NextDeparture,
    val direction: ScheduleDirection?,
    val line: Line?,
    displayLastMinutes: Boolean
) : NextDepartureBaseTimeAdapterItem(displayLastMinutes)
