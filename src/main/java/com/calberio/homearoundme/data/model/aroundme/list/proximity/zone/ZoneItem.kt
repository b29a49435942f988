/*
 * colorRes here matches ProximityItem's property, so one override serves both.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity.zone

import com.calberio.maps.model.Polygon

/** An item that covers an area: its shapes are drawn on the map in its colour. */
interface ZoneItem {
    val shapes: List<Polygon>
    val colorRes: Int
}
