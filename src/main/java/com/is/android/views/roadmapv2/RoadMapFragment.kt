/*
 * Fragment showing a journey's roadmap as a RecyclerView. Its arguments give a journey UUID and
 * whether that journey is a recent one. onViewCreated looks the journey up, first in the
 * repository's cache, else in the kept recent or favourite copy parsed from JSON; if none is
 * found, the list stays empty. Rows come from a delegation adapter: one PathItem row per path,
 * then one price footer whose expansion lives in timelineStates and whose info icon opens
 * showPricingInformation.
 */
package com.`is`.android.views.roadmapv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.model.core.data.journey.Journey
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.sdktagmanager.SDKTagManager
import com.google.gson.Gson
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.`is`.android.R
import com.`is`.android.domain.trip.results.Path
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.model.base.TimelineAdapterItem
import com.`is`.android.views.roadmapv2.timeline.model.footer.TimelinePriceAdapterItem
import com.`is`.android.views.roadmapv2.timeline.view.footers.price.TimelinePriceAdapterDelegate
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The roadmap of a journey: a row for each of its parts, then what it costs. The journey is the one
 * last searched of that id, else the recent or favourite one kept.
 */
class RoadMapFragment : NavigationFragment(), RoadmapV2TimelineListener {

    private val journeyRepository: JourneyRepository by inject()
    private val sdkTagManager: SDKTagManager by inject()
    private val gson: Gson by inject()
    /**
     * Held by the fragment, so opened footers stay open when rows rebind, but not across a new
     * fragment instance.
     */
    private val timelineStates = TimelineStates()

    override fun hasToolbar() = ToolbarOptions(getString(R.string.roadmap_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The UUID argument is required; newInstance always sets it.
        val uuid = requireArguments().getString(JOURNEY_UUID)!!
        // Tied to the view's lifecycle, so the lookup stops if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // The kept copy is read first, but the cached journey, when there is one, still wins
            // on the next line.
            val kept = if (requireArguments().getBoolean(IS_RECENT)) journeyRepository.getRecentJourney(uuid) else journeyRepository.getFavoriteJourney(uuid)
            // With no journey anywhere, the list gets no adapter and stays empty.
            val journey = journeyRepository.getCachedJourney(uuid) ?: kept?.let { gson.fromJson(it.json, Journey::class.java) } ?: return@launch
            (view as RecyclerView).adapter = ListDelegationAdapter<List<TimelineAdapterItem>>(
                PathAdapterDelegate(),
                TimelinePriceAdapterDelegate(timelineStates, this@RoadMapFragment, ::showPricingInformation, sdkTagManager, this@RoadMapFragment),
            ).apply {
                // One row per path, then the price footer last: a journey of three paths gives
                // four rows. A null pricing gives an empty fare list.
                items = journey.paths.map(::PathItem) +
                    TimelinePriceAdapterItem(journey.farezone, journey.pricing, journey.pricing?.fareInformation.orEmpty())
            }
        }
    }

    private fun showPricingInformation(information: com.`is`.android.domain.trip.PricingInformation) {
        AlertDialog.Builder(requireContext()).setTitle(information.title).setMessage(information.text).setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * Expansion is already kept in timelineStates by the footer holder, so nothing else reacts
     * here.
     */
    override fun onItemExpandChanged(itemId: String, expanded: Boolean) = Unit

    /** A part of the journey: when it starts, its line or mode, and from where to where. */
    private class PathItem(val path: Path) : TimelineAdapterItem

    private class PathAdapterDelegate : AbsListItemAdapterDelegate<PathItem, TimelineAdapterItem, PathAdapterDelegate.Row>() {
        class Row(val text: TextView) : RecyclerView.ViewHolder(text)

        /**
         * Only PathItem rows go to this delegate; the footer goes to the price delegate.
         */
        override fun isForViewType(item: TimelineAdapterItem, items: MutableList<TimelineAdapterItem>, position: Int) = item is PathItem

        override fun onCreateViewHolder(parent: ViewGroup) = Row(TextView(parent.context).apply {
            // Every path row gets 12 dp of padding on all sides.
            val padding = context.dp2px(12)
            setPadding(padding, padding, padding, padding)
        })

        /**
         * The hour is the first five characters after 'T', so "...T08:15:00" shows "08:15";
         * without a 'T', the whole value is cut instead. The line's short name wins over the mode,
         * and missing parts show as empty.
         */
        override fun onBindViewHolder(item: PathItem, holder: Row, payloads: MutableList<Any>) = with(item.path) {
            holder.text.text = holder.text.context.getString(
                R.string.roadmap_path, startdatetime?.substringAfter('T')?.take(5).orEmpty(), vehiclejourney?.line?.sname ?: mode.orEmpty(),
                start?.name.orEmpty(), end?.name.orEmpty(),
            )
        }
    }

    companion object {
        private const val JOURNEY_UUID = "journeyUuid"
        private const val IS_RECENT = "isRecent"

        /** The roadmap of the journey [journeyUuid], a recent one when [isRecent], else a favourite. */
        fun newInstance(journeyUuid: String, isRecent: Boolean) = RoadMapFragment().apply {
            // Read back in onViewCreated under the same keys.
            arguments = bundleOf(JOURNEY_UUID to journeyUuid, IS_RECENT to isRecent)
        }
    }
}
