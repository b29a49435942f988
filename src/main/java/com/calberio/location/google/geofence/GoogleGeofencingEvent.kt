/*
 * Converts a Play services geofencing event into the app's GeofencingEvent model by copying each
 * field and mapping every triggering geofence through its own toModel.
 */
package com.calberio.location.google.geofence

import com.calberio.location.geofence.model.GeofencingEvent
import com.google.android.gms.location.GeofencingEvent as GoogleGeofencingEvent

fun GoogleGeofencingEvent.toModel() = GeofencingEvent().also {
    it.errorCode = errorCode
    it.geofenceTransition = geofenceTransition
    it.triggeringGeofences = triggeringGeofences.map { geofence -> geofence.toModel() }
    it.triggeringLocation = triggeringLocation
}
