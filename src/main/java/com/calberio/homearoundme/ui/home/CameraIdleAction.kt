package com.calberio.homearoundme.ui.home

import androidx.lifecycle.viewModelScope

import com.calberio.maps.MapKit
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.sdk.result.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * [CameraIdleAction] is triggered when the map camera becomes idle
 * @param map the map whose visible region is used to load data
 */
internal class CameraIdleAction(private val viewModel: HomeMapViewModel, private val map: MapKit) {

    /**
     * Waits for the camera to settle, then publishes the stable map position
     * and loads data for the visible region
     */
    @Suppress("MagicNumber")
    suspend operator fun invoke(scope: CoroutineScope) {
        // The 500 ms wait lets the camera settle; if the scope is cancelled during it, the call
        // ends before anything is published.
        delay(500)
        if (scope.isActive) {
            // lastMapPosition must already be set when the camera goes idle, or the !! throws.
            viewModel._mapPositionStableEvent.postValue(Event(viewModel.lastMapPosition!!))
            viewModel.proximityMapDelegate?.mapSettled(viewModel.lastMapPosition!!)
            // Loading runs in viewModelScope, so cancelling the waiting scope does not stop it
            // once started.
            viewModel.getDataFromBounds(
                scope = viewModel.viewModelScope,
                latLngBounds = map.projection.visibleRegion.latLngBounds,
                proximityContext = ProximityContext.PROXIMITY_HOME
            )
        }
    }
}
