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
import com.calberio.maps.model.LatLng
import com.calberio.maps.view.MapKitView
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.`is`.android.StandInServerRule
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
    private val MainCalbeRio.map get() = home.requireView().findViewById<MapKitView>(R.id.map)
    private val MapKitView.shownIds get() = allMarkers.map { (it.tag as MapItem).id }.toSet()
    private fun MainCalbeRio.detailText() = screenText(home.requireView().findViewById(R.id.detail_sheet))

    private fun MapKitView.touch(from: PointF, to: PointF = from, holdMs: Long = 0) {
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from.x, from.y, 0))
        for (step in 1..10) {
            if (to != from) dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * step / 10, from.y + (to.y - from.y) * step / 10, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
        dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to.x, to.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MapKitView.tap(latLng: LatLng) = touch(screenLocation(latLng))

    /** Drags the map so that [latLng] comes to its centre. */
    private fun MapKitView.bringToCentre(latLng: LatLng) = touch(screenLocation(latLng), PointF(width / 2f, height / 2f))

    /** Lets [ms] go by, on the app's clock and the real one: mode changes closer than that are dropped. */
    private fun pause(ms: Long) {
        Thread.sleep(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    @Test
    fun homeShowsAfterTheStartAndMovingTheMapLoadsThePlacesInView() {
        val activity = startApp()
        val map = activity.map
        waitUntil { map.allMarkers.isNotEmpty() }
        assertEquals(setOf("SA1", "BP1", "SB1", "KS1", "PS1"), map.shownIds)
        assertEquals(View.VISIBLE, activity.home.requireView().findViewById<View>(R.id.home_sheet).visibility)

        map.bringToCentre(LatLng(45.7601, 4.8357))
        waitUntil { "CS1" in map.shownIds }
        assertTrue("SA1" !in map.shownIds && "BS1" in map.shownIds)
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
        assertEquals(listOf("Car sharing station", "Market Square", "2 Market Square"), text.take(3))
        assertTrue(text.containsAll(listOf("Available cars", "1")))
        val marker = map.allMarkers.first { (it.tag as MapItem).id == "CS1" }
        assertEquals(48, marker.icon.width)
        waitUntil { activity.home.requireView().findViewById<View>(R.id.primary_action).visibility == View.VISIBLE }
        assertEquals("Book this car", activity.home.requireView().findViewById<TextView>(R.id.primary_action).text.toString())

        // The brand's service zones are drawn; a tap in the zone where cars may not be left warns.
        waitUntil { activity.home.searchDelegate!!.layersFab.visibility == View.VISIBLE }
        map.tap(LatLng(45.7592, 4.8335))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Vehicles can't be left in this zone.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
