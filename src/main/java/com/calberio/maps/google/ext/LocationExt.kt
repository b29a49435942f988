/*
 * Converts a Google Maps position into the app's LatLng, keeping latitude and longitude.
 */
package com.calberio.maps.google.ext

import com.calberio.maps.model.LatLng

fun com.google.android.gms.maps.model.LatLng.toModel() = LatLng(latitude, longitude)
