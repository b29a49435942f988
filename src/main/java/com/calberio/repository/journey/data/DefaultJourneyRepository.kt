/*
 * Searches journeys on the server and keeps them in memory. It also stores the avoided lines and
 * stops and the recent and favourite journeys as JSON lists in the preferences. A search writes
 * its result into results under its mode and indexes every journey under both its id and its uuid.
 * Lookups by id, used by the roadmap, the tags and replaceWithCurrent, therefore find only
 * journeys that this instance searched. Departures and KPIs go through Store instances, and the
 * journey history goes through a Pager.
 */
package com.calberio.repository.journey.data

import android.content.SharedPreferences
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.calberio.core.util.keyAsFlow
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.AvoidStop
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.journey.JourneyGroupsContainer
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.journey.JourneysContainer
import com.calberio.model.core.data.journey.Kpi
import com.calberio.repository.journey.data.model.JourneyItem
import com.calberio.repository.journey.data.model.JourneySchedulesResponse
import com.calberio.repository.journey.data.model.JourneyType
import com.calberio.repository.journey.data.model.RoadmapJourneyItem
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.tags.ISTag
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.calberio.webservice.route.data.JourneyRequest as JourneyRequestBody

/**
 * The journeys: searched on the server and kept by id, the last search, and in the preferences the
 * lines and stops to avoid and the recent and favourite journeys, in their order.
 */
internal class DefaultJourneyRepository(
    private val remote: JourneyRemoteDataSource,
    private val preferences: SharedPreferences,
    private val gson: Gson,
) : JourneyRepository {

    /**
     * Entries from earlier searches stay, and a journey with a reused id or uuid replaces the
     * older one.
     */
    private val journeys = mutableMapOf<String, Journey>()
    /**
     * Holds one latest result per mode, errors included, so getJourney also emits failures.
     */
    private val results = MutableStateFlow<Map<String, Result<JourneyGroupsContainer>>>(emptyMap())
    /**
     * Kept in memory only.
     */
    private var lastRequest: JourneyRequest? = null

    override suspend fun requestJourney(mode: String, parameters: JourneyRequest): Result<JourneyGroupsContainer> {
        // Saved before the call, so getLastRequest returns it even when the search fails.
        saveLastRequest(parameters)
        // Locale.ROOT keeps the digits unlocalised, and a null date stays null in the body.
        val body = JourneyRequestBody(
            parameters.from.toPoint(), parameters.to.toPoint(),
            parameters.date?.let { SimpleDateFormat(DATE_FORMAT, Locale.ROOT).format(it) }, parameters.isArrival,
        )
        // A success is rebuilt as a JourneyGroupsContainer that keeps the id and each group's type
        // and journeys; an error is returned unchanged.
        val result = when (val response = remote.getNewJourneys(mode, body)) {
            is Result.Success -> Result.Success(
                JourneyGroupsContainer(response.data.id, response.data.groups.map { group -> JourneysContainer(group.type, group.journeys) })
            )
            is Result.Error -> response
        }
        // Both keys point to the same Journey, so getCachedJourney accepts either one.
        if (result is Result.Success) result.data.groups.flatMap { it.journeys }.forEach { journeys[it.id] = it; journeys[it.uuid] = it }
        // A new map is assigned so that the StateFlow sees a different value; changing the old map
        // in place would emit nothing.
        results.value = results.value + (mode to result)
        return result
    }

    private fun com.calberio.model.core.data.place.Poi.toPoint() = JourneyRequestBody.Point(id, name, latLng.latitude, latLng.longitude)

    /**
     * Emits nothing for a mode until its first search.
     */
    override fun getJourney(mode: String): Flow<Result<JourneyGroupsContainer>> = results.mapNotNull { it[mode] }

    /**
     * Null for ids that this instance has not searched.
     */
    override fun getCachedJourney(id: String): Journey? = journeys[id]

    override fun saveLastRequest(journeyRequest: JourneyRequest) {
        lastRequest = journeyRequest
    }

    override fun getLastRequest(): JourneyRequest? = lastRequest

    override fun startRoadMapWithJourneyItem(journeyType: String, id: String): RoadmapJourneyItem? =
        getCachedJourney(id)?.let { RoadmapJourneyItem(journeyType, it) }

    /**
     * A missing key reads as "[]", which is an empty list. Because the function is inline with a
     * reified T, the TypeToken keeps the element type for Gson.
     */
    private inline fun <reified T> read(key: String): List<T> =
        gson.fromJson(preferences.getString(key, "[]"), object : TypeToken<List<T>>() {}.type)

    /**
     * Replaces the whole stored list, and apply() writes it to disk in the background.
     */
    private fun <T> write(key: String, values: List<T>) = preferences.edit().putString(key, gson.toJson(values)).apply()

    override suspend fun getAvoidLines(): List<AvoidLine> = read(AVOIDED_LINES)
    /**
     * Any entry with the same id is removed before the new one is appended, so avoiding A in [A,
     * B] gives [B, A] and never a duplicate.
     */
    override suspend fun avoidLine(avoidLine: AvoidLine) = write(AVOIDED_LINES, getAvoidLines().filter { it.id != avoidLine.id } + avoidLine)
    /**
     * An unknown id writes the list back unchanged.
     */
    override suspend fun removeAvoidedLine(id: String) = write(AVOIDED_LINES, getAvoidLines().filter { it.id != id })

    override suspend fun getAvoidedStops(): List<AvoidStop> = read(AVOIDED_STOPS)
    /**
     * Follows the same rules as the lines, keyed by stop id.
     */
    override suspend fun avoidStop(avoidStop: AvoidStop) = write(AVOIDED_STOPS, getAvoidedStops().filter { it.id != avoidStop.id } + avoidStop)
    override suspend fun removeAvoidedStop(id: String) = write(AVOIDED_STOPS, getAvoidedStops().filter { it.id != id })

    /**
     * RECENT gives "journeys_recent" and FAVORITE gives "journeys_favorite", so renaming a
     * JourneyType constant moves its list to a new key.
     */
    private fun keyOf(type: JourneyType) = "journeys_${type.name.lowercase(Locale.ROOT)}"
    private fun items(type: JourneyType): List<JourneyItem> = read(keyOf(type))
    /**
     * The emitted string is ignored; on each emission the list is read and parsed again through
     * items.
     */
    private fun itemsFlow(type: JourneyType): Flow<List<JourneyItem>> =
        preferences.keyAsFlow(keyOf(type), "[]", String::class).map { items(type) }

    /** Puts [item] first among the journeys of its type, in place of an earlier copy of it. */
    private fun add(type: JourneyType, item: JourneyItem) =
        write(keyOf(type), listOf(item.copy(type = type)) + items(type).filter { it.uuid != item.uuid })

    /**
     * An unknown uuid writes the same list back.
     */
    private fun delete(type: JourneyType, uuid: String) = write(keyOf(type), items(type).filter { it.uuid != uuid })

    /** The journey [uuid] of [type] gets the data of the same journey as last searched. */
    private fun replaceWithCurrent(type: JourneyType, uuid: String) {
        // Does nothing when the journey is not in this instance's cache.
        val current = getCachedJourney(uuid) ?: return
        // Only json changes; the names, date, order and place in the list are kept.
        write(keyOf(type), items(type).map { if (it.uuid == uuid) it.copy(json = gson.toJson(current)) else it })
    }

    /**
     * The recent and favourite calls share add, delete and replaceWithCurrent, and differ only by
     * JourneyType, and so by preference key.
     */
    override suspend fun getRecentJourneys() = items(JourneyType.RECENT)
    override suspend fun saveRecentJourney(item: JourneyItem) = add(JourneyType.RECENT, item)
    override fun getRecentJourneysFlow() = itemsFlow(JourneyType.RECENT)
    override suspend fun getRecentJourney(uuid: String) = items(JourneyType.RECENT).firstOrNull { it.uuid == uuid }
    override suspend fun deleteRecentJourney(uuid: String) = delete(JourneyType.RECENT, uuid)
    override suspend fun replaceRecentJourneyWithCurrent(uuid: String) = replaceWithCurrent(JourneyType.RECENT, uuid)

    override suspend fun getFavoriteJourneys() = items(JourneyType.FAVORITE)
    override suspend fun addFavoriteJourney(item: JourneyItem) = add(JourneyType.FAVORITE, item)
    /**
     * Writes "[]" instead of removing the key; reads give an empty list either way.
     */
    override suspend fun deleteAllFavoriteJourneys() = write(keyOf(JourneyType.FAVORITE), emptyList<JourneyItem>())
    override fun getFavoriteJourneysAsFlow() = itemsFlow(JourneyType.FAVORITE)
    override suspend fun getFavoriteJourney(uuid: String) = items(JourneyType.FAVORITE).firstOrNull { it.uuid == uuid }
    override suspend fun deleteFavoriteJourney(uuid: String) = delete(JourneyType.FAVORITE, uuid)
    override suspend fun replaceFavoriteJourneyWithCurrent(uuid: String) = replaceWithCurrent(JourneyType.FAVORITE, uuid)

    /**
     * Fetcher.of stores whatever the call returns. The remote returns Result.Error instead of
     * throwing, so a failed call reaches collectors as data rather than as a Store error.
     */
    private val departures = StoreBuilder.from(Fetcher.of { key: JourneyScheduleKey -> remote.getJourneySchedules(key) }).build()

    /**
     * The same Store is returned every time, so all callers share it.
     */
    override fun getJourneyDepartures(): Store<JourneyScheduleKey, Result<JourneySchedulesResponse>> = departures

    /** The journey's parts in order: each ride's line, else its mode, joined by "-". */
    override suspend fun getJourneySummaryCode(journeyString: String): String =
        gson.fromJson(journeyString, Journey::class.java).paths.joinToString("-") { it.vehiclejourney?.line?.sname ?: it.mode.orEmpty() }

    /**
     * Empty when the journey is not cached. Modes keep their first-seen order without repeats, so
     * WALK, BUS, WALK gives "WALK,BUS".
     */
    override fun getMixpanelJourneyTags(journeyType: String, id: String): List<ISTag<*>> {
        val journey = getCachedJourney(id) ?: return emptyList()
        return listOf(
            BaseTag("journey_type", journeyType),
            BaseTag("journey_duration", journey.duration),
            BaseTag("journey_modes", journey.paths.mapNotNull { it.mode }.distinct().joinToString(",")),
        )
    }

    /**
     * The key is the start in milliseconds, and the end is the time of each fetch. An error result
     * is thrown so that Store reports it as a failed fetch.
     */
    private val kpis = StoreBuilder.from(Fetcher.of { from: Long ->
        when (val result = remote.getJourneysHistoryKpi(from, Date().time)) {
            is Result.Success -> result.data.map { it.toKpi() }
            is Result.Error -> throw result.exception
        }
    }).build()

    override fun getJourneysKpi(): Store<Long, List<Kpi>> = kpis

    /**
     * Each journey in a page is wrapped alone in a container with no type. The factory lambda
     * builds a new paging source whenever Paging asks for one.
     */
    override fun pagedJourneyHistory(from: Long): Flow<PagingData<JourneysContainer>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) { JourneyHistoryPagingSource(remote, from) }.flow
            .map { page -> page.map { JourneysContainer(null, listOf(it)) } }

    override suspend fun deleteJourneyHistory(): Result<Unit> = remote.deleteJourneyHistory()

    private companion object {
        // XXX writes the zone offset, such as +02:00, or Z when the offset is zero.
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"
        const val AVOIDED_LINES = "journeys_avoided_lines"
        const val AVOIDED_STOPS = "journeys_avoided_stops"
        const val PAGE_SIZE = 10
    }
}
