/*
 * Tests the home screen's map and detail sheet with simulated touches, against the server that the
 * rule starts. touch sends a down, up to ten moves and an up to the map, idling the main looper in
 * between; tap and bringToCentre build on it with map coordinates. Helpers read the home fragment,
 * its view model, the ids of the shown markers and the texts of the detail sheet. The tests check
 * which places load as the map moves, what opens on taps and long presses, and what remains once
 * the server is gone.
 */
package com.calberio.homearoundme

import android.graphics.PointF
import android.location.Address
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.model.core.data.layouts.ProximityFilters
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.views.selectHomeCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import org.robolectric.shadow.api.Shadow
import android.location.Geocoder
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.calberio.maps.model.LatLng
import com.calberio.maps.view.MapKitView
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.`is`.android.StandInServerRule
import com.`is`.android.pause
import com.`is`.android.startApp
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowGeocoder
import org.robolectric.shadows.ShadowToast
import screenText
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class HomeTest {

    @get:Rule
    val standIn = StandInServerRule()

    private val MainCalbeRio.home get() = navController.currentFragment as HomeFragment
    private fun HomeFragment.viewModel() = getViewModel<HomeViewModel>()
    private val MainCalbeRio.map get() = home.requireView().findViewById<MapKitView>(R.id.map)
    /**
     * Each marker's tag is cast to MapItem, so a marker tagged with anything else throws here.
     */
    private val MapKitView.shownIds get() = allMarkers.map { (it.tag as MapItem).id }.toSet()
    private fun MainCalbeRio.detailText() = screenText(home.requireView().findViewById(R.id.detail_sheet))

    private fun MapKitView.touch(from: PointF, to: PointF = from, holdMs: Long = 0) {
        // All events share one down time, as in a single gesture.
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from.x, from.y, 0))
        for (step in 1..10) {
            // Moves go in ten equal steps, so from (0,0) to (100,50) step 5 is (50,25); when the
            // end equals the start there are no moves, and the gesture is a tap.
            if (to != from) dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * step / 10, from.y + (to.y - from.y) * step / 10, 0))
        }
        // The hold lets time pass between down and up; a long enough hold makes a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
        // Up is sent at the current uptime, after the hold.
        dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to.x, to.y, 0))
        // Idling runs the click or drag handling that the gesture queued.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MapKitView.tap(latLng: LatLng) = touch(screenLocation(latLng))

    /** Drags the map so that [latLng] comes to its centre. */
    private fun MapKitView.bringToCentre(latLng: LatLng) = touch(screenLocation(latLng), PointF(width / 2f, height / 2f))

    @Test
    fun homeShowsAfterTheStartAndMovingTheMapLoadsThePlacesInView() {
        val activity = startApp()
        val map = activity.map
        waitUntil { map.allMarkers.isNotEmpty() }
        // These are the places loaded for the initial camera.
        assertEquals(setOf("SA1", "BP1", "SB1", "KS1", "PS1"), map.shownIds)
        assertEquals(View.VISIBLE, activity.home.requireView().findViewById<View>(R.id.home_sheet).visibility)

        map.bringToCentre(LatLng(45.7601, 4.8357))
        waitUntil { "CS1" in map.shownIds }
        assertTrue("SA1" !in map.shownIds && "BS1" in map.shownIds)
        // Moving the map hides the home sheet.
        assertEquals(View.GONE, activity.home.requireView().findViewById<View>(R.id.home_sheet).visibility)
    }

    @Test
    fun aMarkerClickedOnTheMovedMapOpensItsDetailWithItsActionsAndZones() {
        val activity = startApp()
        val map = activity.map
        map.bringToCentre(LatLng(45.7601, 4.8357))
        waitUntil { "CS1" in map.shownIds }
        pause(HomeViewModel.MODE_UPDATE_DELAY)

        map.tap(LatLng(45.7601, 4.8357))
        waitUntil { "Market Square" in activity.detailText() }
        val text = activity.detailText()
        // The detail opens with the type, the name and the address, in that order.
        assertEquals(listOf("Car sharing station", "Market Square", "2 Market Square"), text.take(3))
        assertTrue(text.containsAll(listOf("Available cars", "1")))
        val marker = map.allMarkers.first { (it.tag as MapItem).id == "CS1" }
        assertEquals(48, marker.icon.width)
        waitUntil { activity.home.requireView().findViewById<View>(R.id.primary_action).visibility == View.VISIBLE }
        // A car-sharing place offers booking as its primary action.
        assertEquals("Book this car", activity.home.requireView().findViewById<TextView>(R.id.primary_action).text.toString())

        // The brand's service zones are drawn; a tap in the zone where cars may not be left warns.
        waitUntil { activity.home.searchDelegate!!.layersFab.visibility == View.VISIBLE }
        // The tapped point lies in a zone drawn for the brand, and the warning comes as an alert
        // dialog.
        map.tap(LatLng(45.7592, 4.8335))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Vehicles can't be left in this zone.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun aStopOpensOnlyOnceTheMapIsInUseAndItsDeparturesOpenTheLine() {
        val activity = startApp()
        val map = activity.map
        waitUntil { "SA1" in map.shownIds }
        // At the start a click only brings the map into use.
        map.tap(LatLng(45.7605, 4.8594))
        pause(HomeViewModel.MODE_UPDATE_DELAY)
        assertEquals(HomeViewModel.HomeMode.AROUND_ME, activity.home.viewModel().currentMode)
        assertEquals(View.GONE, activity.home.requireView().findViewById<View>(R.id.detail_sheet).visibility)

        // A second tap on the same stop opens its detail with its departures.
        map.tap(LatLng(45.7605, 4.8594))
        waitUntil { activity.detailText().any { it.startsWith("1 to University: ") } }
        // The detail starts with the mode and the stop name.
        assertEquals(listOf("tram", "Central Station"), activity.detailText().take(2))
        assertTrue(activity.detailText().any { it.startsWith("10 to Airport: ") })

        val rows = activity.home.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.lineDetailRecycler)
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text.startsWith("10 to") }.performClick()
        waitUntil { activity.navController.currentFragment is NextDeparturesFragment }
        // The stop area id is passed as a fragment argument.
        assertEquals("SA1", activity.navController.currentFragment!!.requireArguments().getString(NextDeparturesFragment.STOP_AREA_ID))

        // Back on the home, the stop's detail shows again, without the sheet over the map.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.navController.currentFragment is HomeFragment && activity.detailText().isNotEmpty() }
        assertEquals(View.GONE, activity.home.requireView().findViewById<View>(R.id.home_sheet).visibility)
    }

    @Test
    fun aLongPressShowsTheAddressFoundThereWhichIsAddedToTheFavouritesOnce() {
        val activity = startApp()
        // The Geocoder taken from the DI container is Robolectric's shadowed one, set to answer
        // with one address for any location.
        Shadow.extract<ShadowGeocoder>(KoinJavaComponent.get<Geocoder>(Geocoder::class.java)).setFromLocation(listOf(Address(Locale.UK).apply {
            setAddressLine(0, "4 Quay Street")
            locality = "Riverside"
        }))
        val map = activity.map
        // A one-second hold makes a long press at that point.
        map.touch(map.screenLocation(LatLng(45.7615, 4.8580)), holdMs = 1000)
        waitUntil { "4 Quay Street" in activity.detailText() }
        // The detail holds only the type, the address line and the locality.
        assertEquals(listOf("Address", "4 Quay Street", "Riverside"), activity.detailText())

        val add = activity.home.requireView().findViewById<View>(R.id.addAsFavoriteButton)
        add.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Added to your favourites" }
        // The DAO is read on the IO dispatcher, off the main thread.
        val favorites = runBlocking { withContext(Dispatchers.IO) { FavoriteRepository.getInstance().localDataSource.favoritePlaceDao().fetchAll() } }
        assertEquals(listOf("4 Quay Street"), favorites.map { it.label })
        add.performClick()
        // A second add of the same place is refused with a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "This place is already a favourite" }
    }

    @Test
    fun theBannerShowsUntilDismissed() {
        val activity = startApp()
        val banner = activity.home.requireView().findViewById<TextView>(R.id.banner)
        waitUntil { banner.visibility == View.VISIBLE }
        assertEquals("Works on line 1\nTrams run every 20 minutes this weekend.", banner.text.toString())
        banner.performClick()
        waitUntil { banner.visibility == View.GONE }
    }

    @Test
    fun withTheServerGoneAClickedPlaceShowsWhatTheMapLoaded() {
        val activity = startApp()
        val map = activity.map
        map.bringToCentre(LatLng(45.7601, 4.8357))
        waitUntil { "CS1" in map.shownIds }
        pause(HomeViewModel.MODE_UPDATE_DELAY)
        // The server is stopped only after the places around have loaded.
        standIn.server.stop()

        map.tap(LatLng(45.7601, 4.8357))
        // The detail is then built from what the map had already loaded.
        waitUntil { "Market Square" in activity.detailText() }
    }

    @Test
    fun aCategoryPickedElsewhereShowsOnlyItsPlaces() {
        val activity = startApp()
        waitUntil { activity.map.allMarkers.isNotEmpty() }
        // selectHomeCategory suspends, so it runs under runBlocking.
        runBlocking { activity.selectHomeCategory(ProximityFilters.Category("bikes", "Bikes")) }
        val map = activity.map
        waitUntil { map.allMarkers.isNotEmpty() }
        // Only the bike places remain on the map.
        assertEquals(setOf("BP1", "SB1"), map.shownIds)
    }
}
