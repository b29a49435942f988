/*
 * Models the camera's position and the region currently on screen as plain values.
 */
package com.calberio.maps.model

/** Where the camera of the map looks: its centre and zoom level. */
data class CameraPosition(val target: LatLng, val zoom: Float)

/** The area between two corners of the map. */
data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    /**
     * Both ranges are closed, so the edges count: with corners (10, 20) and (11, 21), the point
     * (10, 21) is inside. When the southwest longitude is greater than the northeast one, the
     * range is empty and no point is inside.
     */
    operator fun contains(point: LatLng) =
        point.latitude in southwest.latitude..northeast.latitude && point.longitude in southwest.longitude..northeast.longitude
}

class VisibleRegion(val latLngBounds: LatLngBounds)

/** How the map shows the earth now: the region in view. */
class Projection(val visibleRegion: VisibleRegion)
