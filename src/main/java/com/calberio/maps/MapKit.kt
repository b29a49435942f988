/*
 * Declares the map abstraction that the app's map screens draw on. It offers a readable camera and
 * projection, methods to move the camera and to add or remove markers and polygons, and settable
 * callbacks for what the user does on the map.
 */
package com.calberio.maps

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import com.calberio.maps.model.CameraPosition
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.Marker
import com.calberio.maps.model.Polygon
import com.calberio.maps.model.Projection

/**
 * The map the app draws on: its camera, the region in view, its markers and polygons, and what the
 * user does on it. A tap on a polygon calls the polygon's own click listener.
 */
interface MapKit {
    val projection: Projection
    val cameraPosition: CameraPosition

    /**
     * The default keeps the current zoom, so a call with only a target just pans.
     */
    fun moveCamera(target: LatLng, zoom: Float = cameraPosition.zoom)

    fun addMarker(position: LatLng, icon: Bitmap, tag: Any?): Marker
    fun removeMarker(marker: Marker)

    fun addPolygon(polygon: Polygon, @ColorInt color: Int)
    fun clearPolygons()

    /** Each move of the camera; byUser tells whether a gesture moved it. */
    var onCameraMove: ((byUser: Boolean) -> Unit)?
    /** The camera stopped moving. */
    var onCameraIdle: (() -> Unit)?
    var onMarkerClick: ((Marker) -> Unit)?
    var onMapClick: ((LatLng) -> Unit)?
    var onMapLongClick: ((LatLng) -> Unit)?
}
