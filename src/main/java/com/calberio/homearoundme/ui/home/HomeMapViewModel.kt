package com.calberio.homearoundme.ui.home

import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator

import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.maps.model.Marker

/**
 * Animates the clicked marker's size across range, picking the delegate overload for the most
 * specific item kind.
 */
fun MapItem.animateIconSize(
    mapDelegate: IMapKitViewModelDelegate,
    clickedMarker: Marker,
    range: Pair<Float, Float>,
    interpolator: BaseInterpolator = LinearInterpolator(),
    duration: Int = 150,
    getMarkerSizeFromItem: (MapItem) -> Int
) {
    // Branch order sets priority: a branded item uses its brand even if it also has a poi or mode.
    // A null brand falls through to the later checks.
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
        // An item with no brand, poi or mode is animated from its own icon and color resources.
        mapDelegate.animateMarkerItemSize(
            size = getMarkerSizeFromItem(this),
            iconRes = iconRes,
            colorRes = colorRes,
            clickedMarker = clickedMarker,
            range = range, duration = duration, interpolator = interpolator
        )
    }
}
