/*
 * Sets out the journey data operations: requesting journeys and reading cached ones, keeping the
 * last request, and managing avoided lines and stops. It also covers recent and favorite journey
 * lists, departure schedules, summary codes, analytics tags, KPIs and paged history. Lookups by id
 * or uuid return null when nothing matches, and list reads come both as suspend calls and as Flows
 * that emit updates.
 */
package com.calberio.repository.journey.data

import androidx.paging.PagingData
import com.dropbox.android.external.store4.Store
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
import com.calberio.repository.journey.data.model.RoadmapJourneyItem
import com.calberio.sdktagmanager.tags.ISTag
import kotlinx.coroutines.flow.Flow

interface JourneyRepository {
    /**
     * Failure comes back as a Result value instead of an exception, so callers must check it.
     */
    suspend fun requestJourney(mode: String, parameters: JourneyRequest): Result<JourneyGroupsContainer>
    fun getJourney(mode: String): Flow<Result<JourneyGroupsContainer>>
    /**
     * This read does not suspend, so the result is served from memory, not from a new request.
     */
    fun getCachedJourney(id: String): Journey?
    fun saveLastRequest(journeyRequest: JourneyRequest)
    fun getLastRequest(): JourneyRequest?
    fun startRoadMapWithJourneyItem(journeyType: String, id: String): RoadmapJourneyItem?

    suspend fun getAvoidLines(): List<AvoidLine>
    suspend fun avoidLine(avoidLine: AvoidLine)
    suspend fun removeAvoidedLine(id: String)

    suspend fun getAvoidedStops(): List<AvoidStop>
    suspend fun avoidStop(avoidStop: AvoidStop)
    suspend fun removeAvoidedStop(id: String)

    suspend fun getRecentJourneys(): List<JourneyItem>
    suspend fun saveRecentJourney(item: JourneyItem)
    fun getRecentJourneysFlow(): Flow<List<JourneyItem>>
    suspend fun getRecentJourney(uuid: String): JourneyItem?
    suspend fun deleteRecentJourney(uuid: String)
    suspend fun replaceRecentJourneyWithCurrent(uuid: String)

    suspend fun getFavoriteJourneys(): List<JourneyItem>
    suspend fun addFavoriteJourney(item: JourneyItem)

    /**
     * Delete all the favorite journeys.
     */
    suspend fun deleteAllFavoriteJourneys()


    fun getFavoriteJourneysAsFlow(): Flow<List<JourneyItem>>
    suspend fun getFavoriteJourney(uuid: String): JourneyItem?
    suspend fun deleteFavoriteJourney(uuid: String)
    suspend fun replaceFavoriteJourneyWithCurrent(uuid: String)
    /**
     * The Store is keyed by JourneyScheduleKey, so equal filter sets map to the same cached entry.
     */
    fun getJourneyDepartures(): Store<JourneyScheduleKey, Result<JourneySchedulesResponse>>
    suspend fun getJourneySummaryCode(journeyString: String): String
    fun getMixpanelJourneyTags(journeyType: String, id: String): List<ISTag<*>>
    /**
     * Each distinct Long key is its own cache entry in the Store.
     */
    fun getJourneysKpi(): Store<Long, List<Kpi>>
    /**
     * History is delivered as a Flow of PagingData, which the caller collects to receive new pages
     * as they load.
     */
    fun pagedJourneyHistory(from: Long): Flow<PagingData<JourneysContainer>>
    /**
     * Result<Unit> carries only success or the failure.
     */
    suspend fun deleteJourneyHistory(): Result<Unit>
}
