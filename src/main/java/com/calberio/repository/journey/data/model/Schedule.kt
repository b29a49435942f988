package com.calberio.repository.journey.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A schedule at a stop.
 */
@Parcelize
class Schedule : Parcelable
