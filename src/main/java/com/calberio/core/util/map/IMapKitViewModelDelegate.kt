/*
 * Contract for animating the size of a clicked map marker. The four overloads differ only in how
 * the icon is chosen and share size, range, duration and interpolator. For example, size 40 with
 * range 1.0 to 1.5 grows the icon from 40 to 60 pixels.
 */
package com.calberio.core.util.map

import android.view.animation.BaseInterpolator
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes

/**
 * Animates a marker's icon from [range] first to second times its [size] in pixels, over
 * [duration] ms; the icon is that of the operator, the point of interest, the mode, or the icon
 * and colour given.
 */
interface IMapKitViewModelDelegate {
    fun animateMarkerItemSize(operator: AppNetwork.Operator, size: Int, clickedMarker: Marker, range: Pair<Float, Float>, duration: Int, interpolator: BaseInterpolator)
    fun animateMarkerItemSize(poi: PointOfInterestSubCategory, size: Int, clickedMarker: Marker, range: Pair<Float, Float>, duration: Int, interpolator: BaseInterpolator)
    fun animateMarkerItemSize(mode: Modes, size: Int, clickedMarker: Marker, range: Pair<Float, Float>, duration: Int, interpolator: BaseInterpolator)
    /**
     * Here size comes first and the icon is two raw ints, so swapped arguments still compile.
     */
    fun animateMarkerItemSize(size: Int, iconRes: Int, colorRes: Int, clickedMarker: Marker, range: Pair<Float, Float>, duration: Int, interpolator: BaseInterpolator)
}
