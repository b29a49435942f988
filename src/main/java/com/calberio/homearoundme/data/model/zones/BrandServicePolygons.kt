/*
 * Groups a brand's polygons by zone type; a list may hold several zones of the same type, since
 * nothing here merges or checks them.
 */
package com.calberio.homearoundme.data.model.zones

import com.calberio.maps.model.Polygon

/** The zones where a brand runs its service, as the server gives them. */
class BrandServicePolygons(val zones: List<Zone>) {

    class Zone(val type: Type, val polygons: List<Polygon>) {
        /** OPERATING: the brand's vehicles may be used and left there; FORBIDDEN: they may not be left there. */
        enum class Type { OPERATING, FORBIDDEN }
    }
}
