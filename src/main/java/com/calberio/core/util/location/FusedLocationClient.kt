/*
 * Reads the newest last-known position among the enabled location providers without requesting
 * updates, so the result can be stale or absent.
 */
package com.calberio.core.util.location

import android.content.Context
import android.location.LocationManager
import com.calberio.maps.model.LatLng

/** The device's position: the most recent one that its location providers know. */
class FusedLocationClient(context: Context) {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** Null while no provider knows a position, or without the location permission. */
    val lastPosition: LatLng?
        get() = try {
            // Providers with no position are dropped, and the newest by reading time wins. For
            // example, a gps reading at 10:00:05 beats a network one at 10:00:02.
            locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
                ?.let { LatLng(it.latitude, it.longitude) }
        } catch (e: SecurityException) {
            null
        }

    /** The [lastPosition], for the calls that wait for it. */
    fun getLastKnownPosition(): LatLng? = lastPosition
}
