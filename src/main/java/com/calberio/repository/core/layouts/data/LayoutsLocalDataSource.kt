/*
 * Holds the current layout and its cards in memory as state flows, and keeps the journey options
 * in the preferences. Setting the layout also records its lastUpdate.
 */
package com.calberio.repository.core.layouts.data

import android.content.SharedPreferences
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The layouts last read from the server, with the time they were made, and their cards by name;
 * the journey options, kept in the preferences.
 */
internal class LayoutsLocalDataSource(private val preferences: SharedPreferences, private val gson: Gson) {

    /** The time the kept layout was made: the server answers 304 while it has no newer one. */
    var lastLayoutUpdate: String? = null

    /**
     * Null until a layout is set, and lost with the instance.
     */
    private val _layout = MutableStateFlow<LayoutItems?>(null)
    val layoutFlow: Flow<LayoutItems?> get() = _layout

    /**
     * Setting null also clears lastLayoutUpdate, so the two stay in step unless lastLayoutUpdate
     * is written directly.
     */
    var layout: LayoutItems?
        get() = _layout.value
        set(value) {
            _layout.value = value
            lastLayoutUpdate = value?.lastUpdate
        }

    /**
     * updateCardSet replaces this map whole and never merges it, so cards missing from the new map
     * then read as null.
     */
    private val cards = MutableStateFlow<Map<String, RocketItem.BaseCard>>(emptyMap())

    /**
     * Emits null while the key is absent.
     */
    fun getCard(key: String): Flow<RocketItem.BaseCard?> = cards.map { it[key] }

    fun updateCardSet(cardSet: Map<String, RocketItem.BaseCard>) {
        cards.value = cardSet
    }

    /**
     * Null until something is saved; the TypeToken gives Gson the list's element type.
     */
    fun getJourneyOptions(): List<JourneyOptionResponse>? = preferences.getString(JOURNEY_OPTIONS, null)
        ?.let { gson.fromJson(it, object : TypeToken<List<JourneyOptionResponse>>() {}.type) }

    fun saveJourneyPreferences(options: List<JourneyOptionResponse>) =
        preferences.edit().putString(JOURNEY_OPTIONS, gson.toJson(options)).apply()

    private companion object {
        const val JOURNEY_OPTIONS = "layouts_journey_options"
    }
}
