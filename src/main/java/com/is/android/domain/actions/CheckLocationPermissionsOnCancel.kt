package com.`is`.android.domain.actions

/**
 * Does nothing when the location permission request is cancelled.
 */
internal inline fun checkLocationPermissionsOnCancel(): () -> Unit {
    // A fresh no-op lambda, so cancelling leaves state and navigation unchanged.
    return {}
}
