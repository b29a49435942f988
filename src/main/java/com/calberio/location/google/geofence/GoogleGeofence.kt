/*
 * Converts a Play services geofence into the app's model, keeping only its request id.
 */
package com.calberio.location.google.geofence

import com.calberio.location.geofence.model.Geofence
import com.google.android.gms.location.Geofence as GoogleGeofence

fun GoogleGeofence.toModel() = Geofence(requestId)
