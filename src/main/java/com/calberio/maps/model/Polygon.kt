/*
 * Holds a polygon's points and a tap listener, which is null until set.
 */
package com.calberio.maps.model

/** A closed area of the map; [clickListener] is called when the user taps it. */
class Polygon(val points: List<LatLng>) {
    var clickListener: ((Polygon) -> Unit)? = null
}
