/*
 * Analytics lambdas and UI callbacks for the around-me detail card. The tracking values are
 * lambdas that a TrackBuilder or MixpanelTrackBuilder runs later; nothing is sent when they are
 * created.
 */
package com.calberio.homearoundme.ui.aroundme

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.homearoundme.ui.aroundme.adapter.LineDetailAdapter
import com.calberio.maps.model.Polygon
import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder
import com.`is`.android.domain.network.location.line.Line
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The tag of a look at a car-sharing station's detail. */
internal val tagDetailClickTrack: TrackBuilder.() -> Unit = { xiti(XitiEvents.AROUND_ME_DETAILS_CARSHARING.value) }

/** The tag of a line opened from a stop's card. */
internal fun Line.trackLine(): TrackBuilder.() -> Unit = { xiti(XitiEvents.LINE_PREFIX.value + sname) }

/**
 * Attaches the stop area's id and name as Mixpanel extras under the fixed keys stop_area_id and
 * stop_area_name.
 */
internal fun StopArea.trackStopArea(): MixpanelTrackBuilder.() -> Unit = {
    setExtras(listOf(BaseTag("stop_area_id", id), BaseTag("stop_area_name", name)))
}

/** A tap on a zone of [zone] tells that vehicles may not be left there. */
internal fun Fragment.polygonClickListener(zone: BrandServicePolygons.Zone): (Polygon) -> Unit = {
    AlertDialog.Builder(requireContext())
        .setMessage(if (zone.type == BrandServicePolygons.Zone.Type.FORBIDDEN) R.string.zone_forbidden_alert else R.string.zone_operating)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/** Gives the rows of [adapter] the lines of [item], so that each row opens its line. */
internal suspend fun addLinesSuspending(item: ClusteredLineStopPoint, adapter: LineDetailAdapter) {
    // The id-to-line map is built on Dispatchers.Default and assigned back on the caller's
    // context. If line ids repeat, associate keeps the last entry.
    adapter.lines = withContext(Dispatchers.Default) { item.data.associate { it.line.line.id to it.line } }
    // Every row is rebound because each row's label and tap depend on the map. Since this runs on
    // the caller's context, the caller must be on the main thread.
    adapter.notifyDataSetChanged()
}
