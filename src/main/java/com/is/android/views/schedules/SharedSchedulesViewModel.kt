/*
 * Holds the schedules selection as plain mutable fields shared across the activity's schedule
 * screens. One screen sets the line, stop point and directions, and the next reads them. Nothing
 * here is observable, so a reader sees only values set before it reads.
 */
package com.`is`.android.views.schedules

import androidx.lifecycle.ViewModel
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.stop.StopPoint
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection

/** What the schedules screens of the activity share: the line, stop point and directions shown. */
class SharedSchedulesViewModel : ViewModel() {
    var line: Line? = null
    var stopPoint: StopPoint? = null
    var scheduleDirections: List<ScheduleDirection>? = null
    /**
     * This is an index into scheduleDirections. NextDeparturesFragment reads it with getOrNull, so
     * an out-of-range index means no direction is taken from here.
     */
    var scheduleDirectionsPosition: Int = 0
    var data: List<ScheduleDirection>? = null
}
