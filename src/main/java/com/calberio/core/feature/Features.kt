package com.calberio.core.feature

import com.calberio.core.util.Feature

/** Ride sharing between users. */
object Ridesharing : Feature.FeatureInfo("ridesharing")

/** The timetables of the network's stops. */
object Schedules : Feature.FeatureInfo("schedules")
