/*
 * Shows one TextView row per departure group. Each row looks up its line in the mutable lines map,
 * which starts empty and is filled later, for example by addLinesSuspending. Until then a row
 * shows the raw line id and a tap does nothing.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calberio.feature.interop.attendance.AttendanceInterop
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.LineDepartureGroup
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Transport
import com.calberio.model.core.data.place.Place
import com.`is`.android.sharedextensions.dp2px

/** The rows of a stop's next departures, one per line and head sign. */
@Suppress("UNUSED_PARAMETER")
fun lineDetailAdapter(
    groups: List<LineDepartureGroup>,
    attendanceInterop: AttendanceInterop?,
    fragment: Fragment,
    onClick: (Transport.Line, String?, Place.StopPoint?, LineDepartureGroup?) -> Unit,
) = LineDetailAdapter(groups, onClick)

/**
 * Each row tells the line, its head sign and the minutes to its next departures; once the lines
 * are known a tap opens the row's line.
 */
class LineDetailAdapter(
    private val groups: List<LineDepartureGroup>,
    private val onClick: (Transport.Line, String?, Place.StopPoint?, LineDepartureGroup?) -> Unit,
) : RecyclerView.Adapter<LineDetailAdapter.Row>() {

    // Keyed by line id. Rows already bound pick up a new map only after notifyDataSetChanged.
    var lines: Map<String, Transport.Line> = emptyMap()

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context).apply {
        // 12 dp is turned into pixels, so the padding looks the same on every screen density.
        val padding = context.dp2px(12)
        setPadding(padding, padding, padding, padding)
    })

    override fun onBindViewHolder(holder: Row, position: Int) {
        val group = groups[position]
        val line = lines[group.lineId]
        // The time is read once per bind, so the minutes shown stay fixed until the row is
        // rebound.
        val now = System.currentTimeMillis()
        // Example: a departure 150,000 ms ahead gives 2, because integer division truncates. A
        // departure already past would be negative and is clamped to 0.
        val minutes = group.upcomingDepartures.map { ((it.departureDateTime.time - now) / 60000).coerceAtLeast(0) }
        holder.text.text = holder.text.context.getString(
            R.string.around_me_line_departures, line?.number ?: group.lineId, group.headSign, minutes.joinToString(", ")
        )
        // With no line found for the group, the tap does nothing.
        holder.text.setOnClickListener { line?.let { onClick(it, group.direction, group.stopPoint, group) } }
    }
}
