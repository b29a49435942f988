package com.calberio.maps.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A position in degrees.
 */
@Parcelize
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double) : Parcelable
