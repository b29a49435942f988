package com.calberio.homearoundme.ui.home

import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.maps.MapKit

/**
 * Called when a map item is clicked: animates the map to the item's position
 */
internal class MapItemClickedAction(private val viewModel: HomeMapViewModel, private val mapItem: MapItem) {
    suspend operator fun invoke(map: MapKit) {
        // Only the item's latLng is used; the camera move goes through the view model.
        viewModel.animateMapTo(mapItem.latLng)
    }
}
