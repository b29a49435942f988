/*
 * Robolectric tests of JourneyRepository, covering journey search and its cache, the paged
 * history, the KPI store, the migration of legacy favourite journeys, and UserJourneyDataSource.
 * All of them are fed by the StandInServerRule server. The repository is looked up in Koin on each
 * use after startApp has built the app. Every search reuses one request, toUniversity, whose ids
 * match places in the server's data. History, KPIs and the active week need a session, so logIn
 * runs before them. Screen checks bind the favourite row delegate directly and open
 * RoadMapFragment inside the activity.
 */
package com.calberio.repository.journey

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.place.Poi
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.repository.ridesharing.data.userjourney.UserJourneyDataSource
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import com.google.gson.Gson
import com.`is`.android.StandInServerRule
import com.`is`.android.domain.favorites.journey.FavoriteJourney
import com.`is`.android.domain.favorites.journey.datasource.LegacyFavoriteJourneyManager
import com.`is`.android.domain.trip.results.Journey
import com.`is`.android.startApp
import com.`is`.android.views.favorites.favoritetrips.FavoriteJourneyAdapterDelegate
import com.`is`.android.views.roadmapv2.RoadMapFragment
import com.`is`.android.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import screenText
import java.time.DayOfWeek
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class JourneysTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * A getter, so Koin is asked at each use instead of once when the test class is built.
     */
    private val repository get() = KoinJavaComponent.get<JourneyRepository>(JourneyRepository::class.java)
    /**
     * SA1 and PR1 are the stop area and park-and-ride that the server resolves as Central Station
     * and University P+R.
     */
    private val toUniversity = JourneyRequest(
        Poi(name = "Central Station", latLng = LatLng(45.7605, 4.8594), id = "SA1"),
        Poi(name = "University P+R", latLng = LatLng(45.78, 4.87), id = "PR1"),
    )

    /**
     * Logs in through TokenRepository directly, bypassing the login screen, and blocks the test
     * thread until the suspending call returns.
     */
    private fun logIn() = runBlocking { KoinJavaComponent.get<TokenRepository>(TokenRepository::class.java).login("alice@example.com", "secret") }

    @Test
    fun journeysAreRequestedAndKeptById() {
        startApp()
        // getOrThrow turns an error result into an exception, so a failed search fails the test
        // right here.
        val found = runBlocking { repository.requestJourney("PT", toUniversity) }.getOrThrow()
        // There is one group per journey type, the PT group and a walking alternative; single()
        // below also requires each group to hold exactly one journey.
        assertEquals(listOf("PT", "WALK"), found.groups.map { it.type })
        val ride = found.groups[0].journeys.single()
        assertEquals(listOf("WALK", "TRAM", "WALK"), ride.paths.map { it.mode })
        assertEquals("1", ride.paths[1].vehiclejourney.line.sname)
        assertEquals(180, ride.pricing.totalCost)
        assertEquals(listOf("WALK"), found.groups[1].journeys.single().paths.map { it.mode })
        // assertSame requires the cache to return the very instance the search produced, not an
        // equal copy.
        assertSame(ride, repository.getCachedJourney(ride.id))
        // getJourney("PT") replays the result last stored for that type, which must equal the one
        // just returned.
        assertEquals(found, runBlocking { (repository.getJourney("PT").first() as Result.Success).data })
        assertEquals("WALK-1-WALK", runBlocking { repository.getJourneySummaryCode(Gson().toJson(ride)) })
    }

    @Test
    fun historyPagesLoadKeepKpisAndAreDeleted() {
        startApp()
        logIn()
        // Twelve logged-in searches leave twelve history entries, two more than the first page of
        // ten awaited below.
        runBlocking { repeat(12) { repository.requestJourney("PT", toUniversity) } }
        var refreshes = 0
        // Counts Refresh events: the first collectFrom produces one and presenter.refresh() a
        // second, so waiting for 2 waits for the reload.
        val presenter = object : PagingDataPresenter<Any>(Dispatchers.Unconfined) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<Any>) {
                if (event is PagingDataEvent.Refresh) refreshes++
            }
        }
        runBlocking {
            // collectLatest hands each new PagingData to the presenter and drops the previous one;
            // Unconfined runs the collector on this blocking thread until it suspends.
            val collecting = launch(Dispatchers.Unconfined) { repository.pagedJourneyHistory(0).collectLatest { presenter.collectFrom(it as PagingData<Any>) } }
            waitUntil { presenter.size == 10 }
            // Reading index 9, the last loaded row, triggers the append of the next page, which
            // brings the size to 12.
            presenter[9]
            waitUntil { presenter.size == 12 }
            // A refresh from the last row starts at its page, and the rows before it load once each.
            presenter[11]
            presenter.refresh()
            waitUntil { refreshes == 2 }
            // Reading index 0 on each poll keeps asking for the pages before the refreshed one
            // until all rows are back; the exact assertion of 12 then shows that no row was loaded
            // twice.
            waitUntil { presenter[0]; presenter.size >= 12 }
            assertEquals(12, presenter.size)
            // The collection never ends on its own, and runBlocking waits for its children, so the
            // job must be cancelled.
            collecting.cancel()
        }
        // get(0) may answer from the store's cache, while fresh(0) below forces a fetch, so the
        // deletion is actually observed.
        val kpis = runBlocking { repository.getJourneysKpi().get(0) }
        // All twelve searches returned the same tram journey, so the TRAM entry counts 12
        // journeys.
        assertEquals(12, kpis.single { it.mode == "TRAM" }.journeys)

        assertTrue(runBlocking { repository.deleteJourneyHistory() } is Result.Success)
        assertEquals(emptyList<Any>(), runBlocking { repository.getJourneysKpi().fresh(0) })
    }

    @Test
    fun legacyFavouriteJourneysMoveIntoTheRepositoryAndARoadmapShowsItsPartsAndPrice() {
        // A minimal legacy Journey holding only its ids and a start time, which is what the
        // migration carries over.
        val legacy = Gson().fromJson("""{"id":"J1","uuid":"J1","realstartdatetime":"2026-12-15T08:00:00"}""", Journey::class.java)
        // Stored in the legacy manager before startApp, so the app's start-up finds the entry and
        // migrates it.
        LegacyFavoriteJourneyManager.getInstance().set(listOf(FavoriteJourney(legacy, null, "To work")))
        val activity = startApp()
        // The migration runs asynchronously at start-up. Once the repository lists J1, the legacy
        // store must be empty, so the entry is moved, not copied.
        waitUntil { runBlocking { repository.getFavoriteJourneys() }.map { it.uuid } == listOf("J1") }
        assertTrue(LegacyFavoriteJourneyManager.getInstance().all.isEmpty())

        val ride = runBlocking { repository.requestJourney("PT", toUniversity) }.getOrThrow().groups[0].journeys.single()
        // A favourite without a journey shows nothing of the one its recycled row showed before.
        val delegate = FavoriteJourneyAdapterDelegate(activity, {}, {})
        val row = delegate.onCreateViewHolder(FrameLayout(activity))
        val favourites = listOf(FavoriteJourney(ride, null, "To work"), FavoriteJourney(null, null, "Gone"))
        // The same holder is bound first to a real journey and then to a favourite whose journey
        // is null. The second bind must set the row to GONE, which also removes it from layout.
        delegate.onBindViewHolder(favourites, 0, row, mutableListOf())
        delegate.onBindViewHolder(favourites, 1, row, mutableListOf())
        assertEquals(View.GONE, row.itemView.visibility)
        // Only the journey's uuid is passed, so the roadmap has to obtain the journey that
        // requestJourney above produced.
        activity.navController.navigate(RoadMapFragment.newInstance(ride.uuid, false))
        val roadmap = activity.navController.currentFragment!!.requireView() as RecyclerView
        // The fare row is the last in the list, so once its text appears the whole list has been
        // drawn.
        waitUntil { "Fare" in screenText(roadmap) }
        val texts = screenText(roadmap)
        assertTrue(texts[1].endsWith("1: Central Station to University"))
        // The pricing total of 180 is displayed as 1.80 €.
        assertEquals(listOf("Fare", "1.80 €"), texts.takeLast(2))
        // Clicks the first child of the last row; the wait below expects the list's last text to
        // name the tram section afterwards.
        roadmap.getChildAt(roadmap.childCount - 1).let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        waitUntil { "Central Station to University" in screenText(roadmap).takeLast(1) }
    }

    @Test
    fun rideSharingJourneysComeFromTheServer() {
        startApp()
        val source = KoinJavaComponent.get<UserJourneyDataSource>(UserJourneyDataSource::class.java)
        runBlocking {
            // A journey id as the second argument narrows the result to that journey, while null
            // returns all three.
            assertEquals(listOf("UJ1", "UJ2", "UJ3"), source.loadUserJourneys(42, null).getOrThrow().userJourneys.map { it.id })
            assertEquals(listOf("UJ3"), source.loadUserJourneys(42, "UJ3").getOrThrow().userJourneys.map { it.id })
            // Before logIn, the active week is refused with code 401, carried by Result.Error
            // rather than thrown.
            assertEquals(401, (source.loadActiveWeek() as Result.Error).code)
            assertEquals(listOf("UJ1", "UJ2"), source.loadUserJourneys("AD1", null, null).getOrThrow().journeys.map { it.id })
        }
        logIn()
        // The expected days are the Monday of the current UTC week and the Thursday three days
        // later; previousOrSame keeps today when today is a Monday.
        val monday = LocalDate.now(java.time.ZoneOffset.UTC).with(java.time.temporal.TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        assertEquals(listOf(monday.toString(), monday.plusDays(3).toString()), runBlocking { source.loadActiveWeek() }.getOrThrow().activeDays)
    }
}
