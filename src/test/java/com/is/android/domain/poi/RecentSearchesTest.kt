/*
 * Covers the stores of recent searches: RecentQueriesManager saves chosen POIs, lists them newest
 * first and can be limited, rewrites entries the server reports as changed, and removes single
 * items. Two further tests cover the app-wide POI store in `Contents.get().poiManager`, filled by
 * mode and cleared of car sharing entries, and the car sharing manager, which fetches stations
 * asynchronously from the server of the `standIn` rule and then fills that POI store.
 */
package com.`is`.android.domain.poi

import com.`is`.android.Contents
import com.`is`.android.StandInServerRule
import com.`is`.android.data.local.ManagerInterface
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.network.location.carsharingstation.CarSharingStationManager
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.poi.recent.RecentQueriesManager
import com.`is`.android.startApp
import com.`is`.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecentSearchesTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * A getter, so each use reads the application of the current Robolectric run.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    private fun stopArea(id: String, name: String) = StopArea().apply {
        setId(id); setName(name); setCity("Riverside"); setLat(45.76); setLon(4.83); setType("STOPAREA")
    }

    private fun address(name: String, lat: Double) = Place().apply {
        setName(name); setCity("Riverside"); setLat(lat); setLon(4.85); setType("ADDRESS")
    }

    @Test
    fun savesSearchesAndListsThemNewestFirstPerNetwork() {
        val manager = RecentQueriesManager()
        manager.saveInCompletion(context, POI(1, stopArea("SA1", "Market")))
        manager.saveInCompletion(context, POI(2, address("2 Quay Street", 45.75)))
        // Lists once between the saves, so that saving "Market" again comes after a read and shows
        // that a repeat moves the entry to the front instead of adding a second one.
        manager.getRecentQueries(1, null)
        manager.saveInCompletion(context, POI(1, stopArea("SA1", "Market")))

        val names = manager.getRecentQueries(1, null).map { it.data.name }
        // "Market" was saved last, so it comes first, and it appears only once.
        assertEquals(listOf("Market", "2 Quay Street"), names)
        assertTrue(manager.getRecentQueries(2, null).isEmpty())
        // The second argument caps the list; 1 keeps only the newest entry.
        assertEquals(listOf("Market"), manager.getRecentQueries(1, 1).map { it.data.name })
        // A stored search and the same stop found again are one entry in a set.
        assertEquals(1, setOf(manager.getRecentQueries(1, 1).single(), POI(1, stopArea("SA1", "Market"))).size)
    }

    @Test
    fun rewritesPlacesTheServerChangedAndRemovesOne() {
        val manager = RecentQueriesManager()
        manager.saveInCompletion(context, POI(1, stopArea("SA1", "Market")))
        manager.saveInCompletion(context, POI(1, stopArea("SA2", "Harbour")))
        manager.getRecentQueries(1, null)

        val changed = stopArea("SA1", "Market").apply {
            // haschanged = 1 marks the place as changed, and the `new*` values are what majPlaces
            // writes in place of the old ones.
            haschanged = 1; newtype = "STOPAREA"; newid = "SA9"; newname = "Market Hall"; newcity = "Riverside"; newlat = 45.77; newlon = 4.84
        }
        manager.majPlaces(listOf(changed))
        val reloaded = manager.getRecentQueries(1, null)
        // The rewritten entry now sorts after "Harbour" and carries the new name "Market Hall" and
        // the new id "SA9".
        assertEquals(listOf("Harbour" to "SA2", "Market Hall" to "SA9"), reloaded.map { it.data.name to it.data.id })
        assertEquals(45.77 to 4.84, reloaded.last().data.let { it.lat to it.lon })

        // removeItem drops only the given entry ("Harbour"); the rewritten one stays.
        manager.removeItem(reloaded.first())
        assertEquals(listOf("Market Hall"), manager.getRecentQueries(1, null).map { it.data.name })
    }

    @Test
    fun poiStoreGroupsPlacesByModeAndClearsOne() {
        val store = Contents.get().poiManager
        store.add(POI.POIMode.STOP_AREA, listOf(stopArea("SA1", "Market")))
        store.add(POI.POIMode.CAR_SHARING, listOf(address("Car park", 45.7), address("Depot", 45.8)))
        // Entries are added per mode: one stop area plus two car sharing places make three.
        assertEquals(3, store.poi.size)

        // clearSearchCar removes only the car sharing entries, leaving the stop area.
        store.clearSearchCar()
        assertEquals(listOf(POI.POIMode.STOP_AREA), store.poi.map { it.mode })
    }

    @Test
    fun fetchesCarSharingStationsAndFillsThePoiStore() {
        startApp()
        val manager = CarSharingStationManager()
        var ready = false
        // callCars answers through the callback; onDataError rethrows, so a failed fetch fails the
        // test rather than leaving `ready` false.
        manager.callCars(context, object : ManagerInterface {
            override fun onDataReady() { ready = true }
            override fun onDataEmpty() = Unit
            override fun onDataError(e: Exception) = throw e
        })
        // waitUntil polls until onDataReady has run, since the fetch finishes after callCars
        // returns.
        waitUntil { ready }

        assertEquals(listOf("2 Market Square", "10 Station Road"), manager.cars.map { it.address })
        // The same fetch also puts the stations into the shared POI store under mode CAR_SHARING,
        // with ids CS1 and CS2.
        assertEquals(listOf("CS1", "CS2"), Contents.get().poiManager.poi.filter { it.mode == POI.POIMode.CAR_SHARING }.map { it.data.id })
    }
}
