package com.calberio.repository.journey.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A schedule at a stop: when the vehicle leaves it and, on a journey, when it reaches the next stop.
 */
@Parcelize
class Schedule(val departureDateTime: String? = null, val arrivalDateTime: String? = null) : Parcelable
