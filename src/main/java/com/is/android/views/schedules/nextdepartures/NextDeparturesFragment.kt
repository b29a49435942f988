/*
 * Fetches upcoming departures for a stop point taken from the shared schedules view model, or else
 * for a stop area taken from the arguments, and filters them by direction. When a destination stop
 * area is given, it keeps only the line and direction pairs that have journey schedules to it. It
 * then groups the departures into a header and a times row per line and destination display.
 * Loading runs in the view lifecycle's coroutine scope, and the adapter is set once, after all
 * requests finish. Tapping a header opens the stop-point departures for that line and direction,
 * or else pushes a new instance of this screen with the direction argument set.
 */
package com.`is`.android.views.schedules.nextdepartures

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.StopPointTimeSchedule
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.repository.journey.data.JourneyScheduleKey
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.place.data.UpcomingDeparturesKey
import com.dropbox.android.external.store4.get
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.databinding.NextDeparturesDirectionSectionItemBinding
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.schedules.nextdepartures.NextDeparture
import com.`is`.android.domain.schedules.nextdepartures.v3.ScheduleDirection
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionHolder
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionSectionAdapterItem
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionSectionInteraction
import com.`is`.android.views.schedules.nextdeparturesv2.adapterdelegates.NextDepartureDirectionTimeAdapterItem
import com.`is`.android.views.schedules.nextdeparturesv2.model.base.NextDepartureAdapterInterface
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The next departures at a stop point, or else at a stop area, from the server: of the line and
 * directions that the schedules share when they give some, and towards the stop area given, by line
 * and direction. A direction's header opens the departures of that line and direction alone.
 */
class NextDeparturesFragment : NavigationFragment(), NextDepartureDirectionSectionInteraction {

    private val placeRepository: PlaceRepository by inject()
    private val journeyRepository: JourneyRepository by inject()
    /**
     * Shared across the activity, so it carries the line and stop point chosen on earlier screens;
     * onItemClicked also writes the line back into it before navigating.
     */
    private val schedules: SharedSchedulesViewModel by sharedViewModel()

    /**
     * The stop area name argument comes first; the shared stop point's name is used only when that
     * argument is absent.
     */
    override fun hasToolbar() = ToolbarOptions(arguments?.getString(STOP_AREA_NAME) ?: schedules.stopPoint?.name)

    /**
     * A bare RecyclerView; its adapter is set only once loading finishes, so the screen stays
     * empty until then.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val line = schedules.line
        val stopPoint = schedules.stopPoint
        // A shared stop point with an id takes precedence. Otherwise the STOP_AREA_ID argument is
        // needed; without it the method returns with nothing loaded, and requireArguments throws
        // if the fragment has no arguments at all.
        val key = if (stopPoint?.id != null) UpcomingDeparturesKey(line?.id, stopPoint.id, UpcomingDeparturesKey.Type.StopPoint)
        else UpcomingDeparturesKey(line?.id, requireArguments().getString(STOP_AREA_ID) ?: return, UpcomingDeparturesKey.Type.StopArea)
        // The direction filter is the shared direction at scheduleDirectionsPosition when that
        // index is in range, and otherwise the DIRECTION argument; null means no filter. For
        // example, shared directions A and B with position 1 keep only departures in B's
        // direction.
        val directions = schedules.scheduleDirections?.getOrNull(schedules.scheduleDirectionsPosition)?.let { listOf(it.direction) }
            ?: requireArguments().getString(DIRECTION)?.let { listOf(it) }
        val to = arguments?.getString(TO_STOP_AREA_ID)
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed or non-Success result becomes an empty list, so the screen shows no rows
            // rather than an error.
            val departures = (placeRepository.upcomingDepartures.get(key) as? Result.Success)?.data.orEmpty()
                .filter { directions == null || it.direction in directions }
            // The lines and directions by which the server has departures towards the stop area given.
            val towards = to?.let {
                // One journey-schedule request is made per distinct pair, one after another. A
                // pair is dropped when its request fails or returns no schedules. Without a
                // destination, towards stays null and nothing is filtered.
                departures.map { departure -> departure.lineId to departure.direction }.distinct().filter { (lineId, direction) ->
                    val schedules = journeyRepository.getJourneyDepartures().get(JourneyScheduleKey(key.pointId, null, to, null, direction, lineId, null, null))
                    (schedules as? Result.Success)?.data?.schedules.orEmpty().isNotEmpty()
                }
            }
            (view as RecyclerView).adapter = ListDelegationAdapter<List<NextDepartureAdapterInterface>>(SectionDelegate(this@NextDeparturesFragment), TimesDelegate())
                .apply { items = departures.filter { towards == null || it.lineId to it.direction in towards }.toItems(line) }
        }
    }

    /**
     * Groups departures by line id and destination display, and turns each group into a header
     * item followed by a times item. When the shared line is set it is used for every group;
     * otherwise the line is looked up by id, and a group whose line isn't found is dropped. For
     * example, three departures to display X and one to Y give four items: header X, times X,
     * header Y, times Y.
     */
    private fun List<StopPointTimeSchedule>.toItems(line: Line?): List<NextDepartureAdapterInterface> =
        groupBy { it.lineId to it.destinationDisplay }.flatMap { (lineAndDestination, departures) ->
            val departureLine = line ?: Contents.get().lineManager.getLineById(lineAndDestination.first) ?: return@flatMap emptyList()
            // Times are sorted ascending within the group, and the group's direction is taken from
            // its first departure.
            val nextDeparture = NextDeparture(departureLine, departures.map { it.departureDateTime }.sorted())
            val direction = ScheduleDirection().apply {
                direction = departures.first().direction
                display = lineAndDestination.second
            }
            // The true flag makes the times row show minutes from now instead of clock times.
            listOf(NextDepartureDirectionSectionAdapterItem(direction, departureLine, nextDeparture), NextDepartureDirectionTimeAdapterItem(nextDeparture, direction, departureLine, true))
        }

    /**
     * With both a line and a shared stop point, opens the stop-point departures for that single
     * direction at index 0. Otherwise it stores the line in the shared model and pushes a new
     * instance for the same stop area. That instance uses this direction as its DIRECTION filter
     * unless the shared directions give one.
     */
    override fun onItemClicked(nextDeparture: NextDeparture, scheduleDirection: ScheduleDirection, line: Line?) {
        val activity = requireActivity() as MainCalbeRio
        val stopPoint = schedules.stopPoint
        if (line != null && stopPoint != null) {
            NextDeparturesNavigationHelper.launchFragment(activity, line, stopPoint, listOf(scheduleDirection), 0)
        } else {
            schedules.line = line
            activity.navController.navigate(newInstance(requireArguments().getString(STOP_AREA_ID), arguments?.getString(STOP_AREA_NAME), direction = scheduleDirection.direction))
        }
    }

    /**
     * Header holders report taps to the interaction passed in, which here is the fragment.
     */
    private class SectionDelegate(private val interaction: NextDepartureDirectionSectionInteraction) :
        AbsListItemAdapterDelegate<NextDepartureDirectionSectionAdapterItem, NextDepartureAdapterInterface, NextDepartureDirectionHolder>() {
        override fun isForViewType(item: NextDepartureAdapterInterface, items: MutableList<NextDepartureAdapterInterface>, position: Int) =
            item is NextDepartureDirectionSectionAdapterItem

        override fun onCreateViewHolder(parent: ViewGroup) =
            NextDepartureDirectionHolder(NextDeparturesDirectionSectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), false, interaction)

        override fun onBindViewHolder(item: NextDepartureDirectionSectionAdapterItem, holder: NextDepartureDirectionHolder, payloads: MutableList<Any>) =
            holder.bind(item)
    }

    /** A direction's departures: in minutes from now, or as clock times. */
    private class TimesDelegate : AbsListItemAdapterDelegate<NextDepartureDirectionTimeAdapterItem, NextDepartureAdapterInterface, TimesDelegate.Row>() {
        class Row(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun isForViewType(item: NextDepartureAdapterInterface, items: MutableList<NextDepartureAdapterInterface>, position: Int) =
            item is NextDepartureDirectionTimeAdapterItem

        /**
         * The padding is the value dp2px gives for 12: four times that on the left, once on the
         * right and bottom, and none on top.
         */
        override fun onCreateViewHolder(parent: ViewGroup) = Row(TextView(parent.context).apply {
            val padding = context.dp2px(12)
            setPadding(padding * 4, 0, padding, padding)
        })

        override fun onBindViewHolder(item: NextDepartureDirectionTimeAdapterItem, holder: Row, payloads: MutableList<Any>) {
            // Read on every bind, so the minutes reflect when the row was bound, not when the data
            // was loaded.
            val now = System.currentTimeMillis()
            val clock = SimpleDateFormat("HH:mm", Locale.getDefault())
            holder.text.text = item.nextDeparture.departures.joinToString("   ") {
                // Past departures show 0 rather than a negative number, and the division rounds
                // down; for example, a departure 150000 ms ahead shows 2 minutes.
                if (item.displayLastMinutes) holder.text.context.getString(R.string.next_departure_minutes, (it.time - now).coerceAtLeast(0) / 60000)
                else clock.format(it)
            }
        }
    }

    companion object {
        const val STOP_AREA_ID = "stopAreaId"
        const val STOP_AREA_NAME = "stopAreaName"
        const val STOP_AREA_LAT = "stopAreaLat"
        const val STOP_AREA_LON = "stopAreaLon"
        const val TO_STOP_AREA_ID = "toStopAreaId"
        const val TO_STOP_AREA_NAME = "toStopAreaName"
        const val WALK_FROM = "walkFrom"
        const val WALK_TO = "walkTo"
        const val DIRECTION = "direction"
        const val FROM_QR_CODE = "fromQrCode"

        /**
         * Puts every argument into the bundle under the keys above, null values included. Here the
         * toolbar reads STOP_AREA_NAME, and onViewCreated reads STOP_AREA_ID, DIRECTION and
         * TO_STOP_AREA_ID.
         */
        fun newInstance(
            stopAreaId: String? = null,
            stopAreaName: String? = null,
            stopAreaLat: Double? = null,
            stopAreaLon: Double? = null,
            toStopAreaId: String? = null,
            toStopAreaName: String? = null,
            walkFrom: LatLng? = null,
            walkTo: LatLng? = null,
            direction: String? = null,
            fromQrCode: Boolean = false,
        ) = NextDeparturesFragment().apply {
            arguments = bundleOf(
                STOP_AREA_ID to stopAreaId, STOP_AREA_NAME to stopAreaName, STOP_AREA_LAT to stopAreaLat, STOP_AREA_LON to stopAreaLon,
                TO_STOP_AREA_ID to toStopAreaId, TO_STOP_AREA_NAME to toStopAreaName, WALK_FROM to walkFrom, WALK_TO to walkTo,
                DIRECTION to direction, FROM_QR_CODE to fromQrCode,
            )
        }
    }
}
