/*
 * Keeps the home map's state and turns map events into LiveData that the screen observes. Each
 * camera move records the position and cancels any pending idle job. `cameraIdle` starts a
 * `CameraIdleAction` that, after its delay, publishes the stable position and loads places for the
 * visible bounds. Loaded places go into `items`, and a mediator filters them by the chosen
 * category into `markers`. A marker click resizes icons through the `IMapKitViewModelDelegate`
 * overloads and sends a camera target. `cameraMoved` must run before `cameraIdle`, because the
 * idle action reads `lastMapPosition` with `!!`.
 */
package com.calberio.homearoundme.ui.home

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.data.transport.getDrawable
import com.calberio.core.data.transport.getDrawableMap
import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.toMapItem
import com.calberio.log.Timber
import com.calberio.maps.MapKit
import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.maps.model.Marker
import com.calberio.maps.model.Polygon
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.Event
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.parseColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Picks the delegate overload in a fixed order: a non-null brand first, then `HasPoi`, then
 * `Modded`, and the plain icon and color resources otherwise. An item matching several kinds takes
 * the first branch that fits. `getMarkerSizeFromItem` supplies the base size in pixels that the
 * range scales.
 */
fun MapItem.animateIconSize(
    mapDelegate: IMapKitViewModelDelegate,
    clickedMarker: Marker,
    range: Pair<Float, Float>,
    interpolator: BaseInterpolator = LinearInterpolator(),
    duration: Int = 150,
    getMarkerSizeFromItem: (MapItem) -> Int
) {
    // Null both when the item is not `Branded` and when its brand is null, so a branded item
    // without a brand falls through to the other checks.
    val brand = (this as? AroundMeItem.Branded)?.brand
    if (brand != null) {
        mapDelegate.animateMarkerItemSize(
            operator = brand,
            size = getMarkerSizeFromItem(this),
            clickedMarker = clickedMarker,
            range = range, duration = duration, interpolator = interpolator
        )
    } else if (this is AroundMeItem.HasPoi) {
        mapDelegate.animateMarkerItemSize(
            poi = poi,
            size = getMarkerSizeFromItem(this),
            clickedMarker = clickedMarker,
            range = range, duration = duration, interpolator = interpolator
        )
    } else if (this is AroundMeItem.Modded) {
        mapDelegate.animateMarkerItemSize(
            mode = mode,
            size = getMarkerSizeFromItem(this),
            clickedMarker = clickedMarker,
            range = range, duration = duration, interpolator = interpolator
        )
    } else {
        mapDelegate.animateMarkerItemSize(
            size = getMarkerSizeFromItem(this),
            iconRes = iconRes,
            colorRes = colorRes,
            clickedMarker = clickedMarker,
            range = range, duration = duration, interpolator = interpolator
        )
    }
}

/** Told where the map settled each time it does. */
interface ProximityMapDelegate {
    /**
     * Called by the camera idle action after its delay, only if its coroutine was not cancelled by
     * a later move or idle event.
     */
    fun mapSettled(position: CameraPosition)
}

/**
 * The map of the home: where its camera is, the places of the region in view (of the chosen
 * category) as markers, the zones drawn, and the marker icons at their size.
 */
class HomeMapViewModel(
    private val context: Context,
    private val proximityRepository: ProximityRepository,
    private val appNetworkManager: AppNetworkManager,
) : ViewModel(), IMapKitViewModelDelegate {

    /**
     * Internal so the idle action can post to it. The `Event` wrapper lets each stable position be
     * handled once by observers.
     */
    internal val _mapPositionStableEvent = MutableLiveData<Event<CameraPosition>>()
    val mapPositionStableEvent: LiveData<Event<CameraPosition>> get() = _mapPositionStableEvent
    /**
     * Set only by `cameraMoved`. The idle action dereferences it with `!!`, so it must be non-null
     * before that action runs.
     */
    var lastMapPosition: CameraPosition? = null
        private set
    var proximityMapDelegate: ProximityMapDelegate? = null

    /**
     * Holds the whole unfiltered load; the category filter is applied only in `markers`.
     */
    private val items = MutableLiveData<List<ProximityItem>>(emptyList())
    private val category = MutableLiveData<ProximityFilters.Category?>(null)

    /** The markers of the places loaded, of the chosen category when there is one. */
    val markers: LiveData<List<MapItem>> = MediatorLiveData<List<MapItem>>().apply {
        // Keeps an item when no category is set or the item lists the chosen one. For example,
        // category A keeps an item with categories [A, B] and drops one with [B]. Items whose
        // conversion throws are silently dropped.
        fun update() {
            value = items.value.orEmpty()
                .filter { item -> category.value.let { it == null || it in item.categories } }
                .mapNotNull { runCatching { it.toMapItem() }.getOrNull() }
        }
        // Both sources trigger `update`, so changing either the places or the category recomputes
        // the markers.
        addSource(items) { update() }
        addSource(category) { update() }
    }

    private val _cameraTarget = MutableLiveData<Event<LatLng>>()
    val cameraTarget: LiveData<Event<LatLng>> get() = _cameraTarget

    private val _zones = MutableLiveData<List<Polygon>>(emptyList())
    val zones: LiveData<List<Polygon>> get() = _zones
    /**
     * True while zones of a brand are on the map; `removeDrawables` clears it.
     */
    private var brandZonesDrawn = false

    private var cameraIdleJob: Job? = null
    private var selectedMarker: Pair<Marker, MapItem>? = null

    /**
     * Recomputed from the context on each read, in pixels.
     */
    val markerSize: Int get() = context.dp2px(MARKER_SIZE_DP)

    fun cameraMoved(position: CameraPosition) {
        lastMapPosition = position
        // Cancelling here means a move made during the idle wait stops the stable event and the
        // data load.
        cameraIdleJob?.cancel()
    }

    fun cameraIdle(map: MapKit) {
        // Only the latest idle event may load; an earlier waiting job is dropped.
        cameraIdleJob?.cancel()
        cameraIdleJob = viewModelScope.launch { CameraIdleAction(this@HomeMapViewModel, map)(this) }
    }

    /**
     * A success replaces `items` wholesale with the new region's places rather than merging them.
     * A place that fails conversion is logged and skipped. An error is only logged, which leaves
     * the previous items shown.
     */
    fun getDataFromBounds(scope: CoroutineScope, latLngBounds: LatLngBounds, proximityContext: ProximityContext) {
        scope.launch {
            when (val result = proximityRepository.getPlaces(latLngBounds, proximityContext)) {
                is Result.Success -> {
                    val network = appNetworkManager.network
                    items.value = result.data.mapNotNull { place ->
                        runCatching { place.toProximityItem(context.resources, network.brands, network.layouts.proximities, 0, false) }
                            .onFailure { Timber.w(it) }.getOrNull()
                    }
                }
                is Result.Error -> Timber.w(result.exception)
            }
        }
    }

    fun selectCategory(category: ProximityFilters.Category?) {
        this.category.value = category
    }

    /** The marker grows and the camera moves to its item; the marker chosen before shrinks back. */
    fun markerClicked(marker: Marker, map: MapKit) {
        // A marker without a `MapItem` tag is ignored and the selection is left as it was.
        val item = marker.tag as? MapItem ?: return
        // The previously selected marker shrinks from 1.5 times back to its base size while the
        // new one grows from base to 1.5 times.
        selectedMarker?.let { (previous, previousItem) -> previousItem.animateIconSize(this, previous, SELECTED_SCALE to 1f) { markerSize } }
        item.animateIconSize(this, marker, 1f to SELECTED_SCALE) { markerSize }
        selectedMarker = marker to item
        // Moves the camera to the clicked item through `cameraTarget`.
        viewModelScope.launch { MapItemClickedAction(this@HomeMapViewModel, item)(map) }
    }

    fun animateMapTo(latLng: LatLng) {
        _cameraTarget.value = Event(latLng)
    }

    /** Draws [shapes]: the zone of the item shown when [ofItem], else zones of its brand. */
    fun drawZone(shapes: List<Polygon>, ofItem: Boolean) {
        // Only brand zones set the flag; item zones never block new brand polygons.
        if (!ofItem) brandZonesDrawn = true
        // Shapes are appended, not deduplicated, until `removeDrawables` empties the list.
        _zones.value = _zones.value.orEmpty() + shapes
    }

    /** Brand zones are drawn once until the drawings are removed. */
    fun allowsDrawingNewBrandPolygons(): Boolean = !brandZonesDrawn

    fun removeDrawables() {
        brandZonesDrawn = false
        _zones.value = emptyList()
    }

    /** The icon of [item]'s marker, drawn as [animateIconSize] draws it. */
    fun iconOf(item: MapItem): Bitmap {
        // Same order as `animateIconSize` for brands and modes. A `Modded` item whose mode has no
        // map drawable falls back to its own icon and color.
        val brand = item.brand
        return when {
            brand != null -> brandIcon(brand)
            item is AroundMeItem.Modded -> getDrawableMap(item.mode, context) ?: plainIcon(item.iconRes, item.colorRes)
            else -> plainIcon(item.iconRes, item.colorRes)
        }.toBitmap(markerSize, markerSize)
    }

    /**
     * Uses the drawable of the operator's first mode, or the bus icon when it has no modes. The
     * primary color falls back to `networkPrimaryColor` when it cannot be parsed.
     */
    private fun brandIcon(operator: AppNetwork.Operator) = getDrawableMap(
        context,
        operator.modes?.firstOrNull()?.getDrawable() ?: R.drawable.ic_mode_bus,
        operator.primaryColor.parseColor(ContextCompat.getColor(context, R.color.networkPrimaryColor)),
    )

    private fun plainIcon(iconRes: Int, colorRes: Int) = getDrawableMap(context, iconRes, ContextCompat.getColor(context, colorRes))

    override fun animateMarkerItemSize(operator: AppNetwork.Operator, size: Int, clickedMarker: Marker, range: Pair<Float, Float>, duration: Int, interpolator: BaseInterpolator) =
        animate(brandIcon(operator), size, clickedMarker, range, duration, interpolator)

    override fun animateMarkerItemSize(poi: PointOfInterestSubCategory, size: Int, clickedMarker: Marker, range: Pair<Float, Float>, duration: Int, interpolator: BaseInterpolator) =
        animate(plainIcon(R.drawable.ic_poi, R.color.black), size, clickedMarker, range, duration, interpolator)

    override fun animateMarkerItemSize(mode: Modes, size: Int, clickedMarker: Marker, range: Pair<Float, Float>, duration: Int, interpolator: BaseInterpolator) =
        animate(getDrawableMap(mode, context) ?: plainIcon(R.drawable.ic_mode_bus, R.color.black), size, clickedMarker, range, duration, interpolator)

    override fun animateMarkerItemSize(size: Int, iconRes: Int, colorRes: Int, clickedMarker: Marker, range: Pair<Float, Float>, duration: Int, interpolator: BaseInterpolator) =
        animate(plainIcon(iconRes, colorRes), size, clickedMarker, range, duration, interpolator)

    /**
     * Redraws the marker's bitmap on every animation frame. For example, size 64 with range 1 to
     * 1.5 draws icons from 64 to 96 pixels square.
     */
    private fun animate(icon: Drawable, size: Int, marker: Marker, range: Pair<Float, Float>, duration: Int, interpolator: BaseInterpolator) {
        ValueAnimator.ofFloat(range.first, range.second).apply {
            this.duration = duration.toLong()
            this.interpolator = interpolator
            addUpdateListener {
                // The lower bound of 1 keeps the bitmap dimensions positive when the size times
                // the scale rounds down to 0.
                val scaled = (size * it.animatedValue as Float).toInt().coerceAtLeast(1)
                marker.icon = icon.toBitmap(scaled, scaled)
            }
        }.start()
    }

    /**
     * `SELECTED_SCALE` is the factor a selected marker grows to, relative to `MARKER_SIZE_DP`
     * converted to pixels.
     */
    companion object {
        private const val MARKER_SIZE_DP = 32
        private const val SELECTED_SCALE = 1.5f
    }
}
