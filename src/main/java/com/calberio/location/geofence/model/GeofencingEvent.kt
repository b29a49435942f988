/*
 * Holds the geofence data of one device event in mutable fields that start empty: code 0,
 * transition 0, no geofences and no location.
 */
package com.calberio.location.geofence.model

import android.location.Location

/** A geofence event of the device: its error, the transition, the geofences crossed and where. */
class GeofencingEvent {
    var errorCode: Int = 0
    var geofenceTransition: Int = 0
    var triggeringGeofences: List<Geofence> = emptyList()
    var triggeringLocation: Location? = null
}

/** A geofence, by the id it was registered with. */
data class Geofence(val requestId: String)
