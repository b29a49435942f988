package com.calberio.homearoundme.ui

import com.calberio.homearoundme.data.model.zones.BrandServicePolygons

/** Whether a tap on a zone of this type warns the user: vehicles may not be left there. */
fun BrandServicePolygons.Zone.Type.canShowAlert(): Boolean = this == BrandServicePolygons.Zone.Type.FORBIDDEN
