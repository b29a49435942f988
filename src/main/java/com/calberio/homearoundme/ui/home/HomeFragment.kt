/*
 * Hosts the home screen. A MapKit map is driven by HomeMapViewModel, and the widget and detail
 * sheets, banner and primary button by HomeViewModel. Map callbacks feed both view models, which
 * send back markers, zones, camera moves and mode changes as LiveData and one-shot events tied to
 * the view lifecycle. While its view exists, the fragment is registered as the HomeAroundMe
 * listener, so category picks made elsewhere reach the view model.
 */
package com.calberio.homearoundme.ui.home

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.calberio.core.data.actions.MixPanelViewContext
import com.calberio.core.util.Feature
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetFragment
import com.calberio.homearoundme.ui.search.PlaceSearchFragment
import com.calberio.homearoundme.ui.widgets.HomeWidgetsFragment
import com.ncapdevi.fragnav.findNavController
import com.calberio.maps.MapKit
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.sdk.result.observeEvent
import com.`is`.android.domain.actions.onClickEventFromType
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home: the map of what is around the user, with the search bar, the layers button and the
 * home's floating button over it; the sheet of widgets at the start, and the detail card of the
 * item chosen on the map in its place. Back leaves the map for the start.
 */
class HomeFragment : NavigationFragment(), Feature.HomeAroundMe.HomeListener {

    private val viewModel: HomeViewModel by viewModel()
    private val mapViewModel: HomeMapViewModel by viewModel()
    private val fusedLocationClient: FusedLocationClient by inject()

    /** The search bar and the layers button over the map. */
    class SearchDelegate(val searchBar: View, val layersFab: FloatingActionButton)

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null whenever there is no view.
     */
    var searchDelegate: SearchDelegate? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        searchDelegate = SearchDelegate(view.findViewById(R.id.search_bar), view.findViewById(R.id.layers_fab))
        // Child fragments are added only on the first creation; after a configuration change the
        // restored ones are kept rather than duplicated. commitNow makes them exist before the
        // observers below run.
        if (childFragmentManager.findFragmentById(R.id.detail_sheet) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.detail_sheet, AroundMeDetailBottomSheetFragment())
                .replace(R.id.home_sheet, HomeWidgetsFragment())
                .commitNow()
        }
        // The search screen is pushed on the activity's navigation controller, not the child
        // fragment manager.
        searchDelegate?.searchBar?.setOnClickListener { requireActivity().findNavController().navigate(PlaceSearchFragment()) }
        showMap(view.findViewById<View>(R.id.map) as MapKit)
        showMode(view)
        showBanners(view.findViewById(R.id.banner))
        view.findViewById<FloatingActionButton>(R.id.home_fab).apply {
            setImageResource(viewModel.fabOptions.iconRes)
            contentDescription = getString(viewModel.fabOptions.label)
            // With no last known position, a tap on the button does nothing.
            setOnClickListener { fusedLocationClient.lastPosition?.let(mapViewModel::animateMapTo) }
        }
        // Registers for category picks; onDestroyView clears this only if it still points to this
        // fragment.
        Feature.HomeAroundMe.homeListener = this
        // Each category the home view model reports is passed on to the map view model.
        viewModel.categoryChanged.observe(viewLifecycleOwner) { mapViewModel.selectCategory(it) }
    }

    private fun showMap(map: MapKit) {
        // Only moves made by the user count as map moves, but the camera position is reported for
        // every move.
        map.onCameraMove = { byUser ->
            if (byUser) viewModel.mapMoved()
            mapViewModel.cameraMoved(map.cameraPosition)
        }
        map.onCameraIdle = { mapViewModel.cameraIdle(map) }
        // Markers whose tag is not a MapItem are ignored, and neither view model hears about the
        // click.
        map.onMarkerClick = { marker ->
            (marker.tag as? MapItem)?.let {
                mapViewModel.markerClicked(marker, map)
                viewModel.mapItemClicked(it)
            }
        }
        map.onMapClick = { viewModel.mapClicked() }
        // A long press hands the pressed position to the view model to switch to detail mode.
        map.onMapLongClick = { viewModel.switchToDetailModeFromPosition(it) }

        // Markers already shown stay, so that the chosen one keeps its size.
        val shown = mutableMapOf<String, Marker>()
        // Keys join the class name and the id, so items of different kinds that share an id do not
        // clash. Example: with A:1 and B:2 shown and items B:2 and C:3 arriving, A:1 is removed,
        // C:3 is added and B:2 is left alone.
        mapViewModel.markers.observe(viewLifecycleOwner) { items ->
            val keys = items.associateBy { "${it::class.simpleName}:${it.id}" }
            (shown.keys - keys.keys).forEach { map.removeMarker(shown.remove(it)!!) }
            (keys - shown.keys).forEach { (key, item) -> shown[key] = map.addMarker(item.latLng, mapViewModel.iconOf(item), item) }
        }
        // The camera moves once per event, so it does not move again when the view is recreated.
        mapViewModel.cameraTarget.observeEvent(viewLifecycleOwner) { map.moveCamera(it) }
        val zoneColor = ContextCompat.getColor(requireContext(), R.color.zone)
        // Every emission clears all polygons and draws the whole list again in one colour.
        mapViewModel.zones.observe(viewLifecycleOwner) { zones ->
            map.clearPolygons()
            zones.forEach { map.addPolygon(it, zoneColor) }
        }
        // The start position comes from the last map position, then the last device position, then
        // the default coordinates in string resources. The zoom is the last one, or DEFAULT_ZOOM.
        val start = mapViewModel.lastMapPosition
        map.moveCamera(
            start?.target ?: fusedLocationClient.lastPosition ?: LatLng(
                getString(R.string.map_default_latitude).toDouble(), getString(R.string.map_default_longitude).toDouble()
            ),
            start?.zoom ?: DEFAULT_ZOOM,
        )
    }

    private fun showMode(view: View) {
        val homeSheet = view.findViewById<View>(R.id.home_sheet)
        val detailSheet = view.findViewById<View>(R.id.detail_sheet)
        val primaryAction = view.findViewById<Button>(R.id.primary_action)
        // Enabled only outside START, so Back returns to START instead of leaving the screen.
        // show() keeps this flag in step with the mode.
        val back = object : OnBackPressedCallback(viewModel.currentMode != HomeViewModel.HomeMode.START) {
            override fun handleOnBackPressed() = viewModel.updateCurrentMode(HomeViewModel.HomeMode.START)
        }
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, back)
        fun show(mode: HomeViewModel.HomeMode) {
            homeSheet.isVisible = mode == HomeViewModel.HomeMode.START
            // A mode alone never shows the detail sheet; it only hides it. The sheet is shown by
            // showProximityInDetail.
            if (mode != HomeViewModel.HomeMode.AROUND_ME_DETAIL) detailSheet.isVisible = false
            back.isEnabled = mode != HomeViewModel.HomeMode.START
        }
        // A view made again, on coming back, shows the mode the home is in.
        show(viewModel.currentMode)
        viewModel.modeEvent.observeEvent(viewLifecycleOwner) { (_, mode) -> show(mode) }
        // The sheet is visible exactly while there is a proximity item to show.
        viewModel.showProximityInDetail.observe(viewLifecycleOwner) { detailSheet.isVisible = it != null }
        viewModel.hideDetailBottomSheet.observeEvent(viewLifecycleOwner) { detailSheet.isVisible = false }
        viewModel.showDetailPrimaryButton.observeEvent(viewLifecycleOwner) { info ->
            primaryAction.isVisible = true
            primaryAction.setText(info.action.labelRes)
            // A null colour leaves the button's previous tint in place.
            info.color?.let { primaryAction.backgroundTintList = ColorStateList.valueOf(it) }
            // The click listener is replaced on every event, so a tap always runs the latest
            // action.
            primaryAction.setOnClickListener { info.action.onClickEventFromType(this, MixPanelViewContext.AROUND) }
        }
        viewModel.hideDetailPrimaryButton.observeEvent(viewLifecycleOwner) { primaryAction.isVisible = false }
    }

    private fun showBanners(bannerView: TextView) {
        // Only the first banner is shown, with its title and message on separate lines, leaving
        // out whichever is null.
        viewModel.banners.observe(viewLifecycleOwner) { banners ->
            val banner = banners.firstOrNull()
            bannerView.isVisible = banner != null
            bannerView.text = banner?.let { listOfNotNull(it.title, it.message).joinToString("\n") }
            // A tap hands the shown banner to onBannerDismissed. With no banner the listener does
            // nothing.
            bannerView.setOnClickListener { banner?.let(viewModel::onBannerDismissed) }
        }
    }

    /**
     * Called through Feature.HomeAroundMe.homeListener while this fragment is registered.
     */
    override fun onCategorySelected(category: ProximityFilters.Category) = viewModel.categoryChanged(category)

    /** Moves the map to [place] and shows its detail. */
    fun showPlace(place: ProximityItem) {
        // The map is moved before the item is handed to the view model as a list click.
        mapViewModel.animateMapTo(place.latLng)
        viewModel.listItemClicked(place)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener only if it is still this fragment, so a newer HomeFragment that
        // registered stays registered.
        if (Feature.HomeAroundMe.homeListener === this) Feature.HomeAroundMe.homeListener = null
        searchDelegate = null
    }

    companion object {
        /**
         * Used only when there is no last map position to restore.
         */
        private const val DEFAULT_ZOOM = 15f
    }
}
