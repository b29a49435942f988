/*
 * Stores the chosen trip planner as JSON under one preference key and exposes it as a flow of
 * nullable planners.
 */
package com.calberio.repository.core.data.transport.trippreferences

import android.content.SharedPreferences
import com.calberio.core.util.keyAsFlow
import com.calberio.model.core.data.journey.TripPlanner
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The user's trip planner, kept in the preferences; null until one is set. */
class TripPreferences(private val preferences: SharedPreferences, private val gson: Gson) {

    /**
     * The default "" of a missing key gives null, and any other string is parsed by Gson into a
     * TripPlanner.
     */
    val tripPlanner: Flow<TripPlanner?> = preferences.keyAsFlow(KEY, "", String::class)
        .map { json -> json.takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, TripPlanner::class.java) } }

    /**
     * Overwrites the previous planner; nothing in this class removes the key, so once a planner is
     * set the flow stays non-null.
     */
    fun setTripPlanner(tripPlanner: TripPlanner) = preferences.edit().putString(KEY, gson.toJson(tripPlanner)).apply()

    private companion object {
        const val KEY = "trip_planner"
    }
}
