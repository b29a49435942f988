/*
 * Robolectric tests of the schedules and favourites screens, driven the way a user would drive
 * them: startApp, the bottom bar, popup menus, QR codes and HandleFavoriteScheduleClickUseCase,
 * all against the StandInServerRule's server. Navigation and loading finish asynchronously, so
 * each test waits on the screen it expects instead of asserting once. The extension helpers on
 * MainCalbeRio read the texts of the fragment on top of navController. Favourites are built by
 * hand as FavoriteSchedule objects carrying stops, a line and a direction, and the realtime flag
 * passed with them decides which departures screen opens.
 */
package com.`is`.android.views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.feature.interop.instantbase.QRCodeManager
import com.calberio.model.core.data.journey.JourneyRequest
import com.calberio.model.core.data.place.Poi
import com.calberio.model.core.data.transport.Direction
import com.calberio.maps.model.LatLng
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.repository.journey.data.model.JourneyItem
import com.calberio.repository.journey.data.model.JourneyType
import com.calberio.core.utilities.result.getOrThrow
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.`is`.android.R
import com.`is`.android.StandInServerRule
import com.`is`.android.domain.favorites.HandleFavoriteScheduleClickUseCase
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.schedule.ISScheduleDirection
import com.`is`.android.favorites.domain.schedule.ISScheduleStop
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.startApp
import com.`is`.android.views.favorites.FavoriteTabFragment
import com.`is`.android.views.roadmapv2.RoadMapFragment
import com.`is`.android.views.schedules.nextdepartures.NextDeparturesFragment
import com.`is`.android.views.webview.WebviewActivity
import com.`is`.android.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import screenText

/**
 * The w400dp-h800dp qualifiers fix the screen size. RecyclerView lays out only the rows that fit,
 * and the tests count laid-out rows and texts, so a fixed screen keeps those counts from depending
 * on the default device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class SchedulesTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Reads the texts of the fragment now on top. The !! throws if the container holds no
     * fragment, so this is only called once the app has started.
     */
    private fun MainCalbeRio.screen() = screenText(navController.currentFragment!!.requireView())

    /** Waits for the next departures screen, and gives its texts: each line and head sign, then its times. */
    private fun MainCalbeRio.nextDepartures(): List<String> {
        // Checking for texts as well stops a fragment that is already on top but has not loaded
        // its rows from passing the wait.
        waitUntil { navController.currentFragment is NextDeparturesFragment && screen().isNotEmpty() }
        return screen()
    }

    /** Clicks [favorite] as the favourites list does, with or without realtime departures. */
    @Suppress("UNCHECKED_CAST")
    private fun MainCalbeRio.open(favorite: FavoriteSchedule, realtime: Boolean) =
        KoinJavaComponent.get<HandleFavoriteScheduleClickUseCase>(HandleFavoriteScheduleClickUseCase::class.java)(favorite as IFavoriteSchedule<Any>, realtime, this)

    /** Line 1 from Central Station towards University. */
    private fun towardsUniversity() = FavoriteSchedule().apply {
        // Two tests open this favourite after another departures screen, to check that it replaces
        // that screen with a single row towards University.
        id = "fav-2"
        favoriteType = FavoriteType.LINE_STOPAREA_TO_STOPAREA
        stopArea = ISScheduleStop("SA1", "Central Station", "Riverside", 45.7605, 4.8594)
        toStopArea = ISScheduleStop("SA3", "University", "Riverside", 45.7795, 4.8705)
        line = ISLine().apply { id = "L1"; sName = "1" }
    }

    @Test
    fun theFavouritesItemListsTheSavedJourneysWhichOpenTheirRoadmapAndAreOrderedAndRemoved() {
        val activity = startApp()
        val repository = KoinJavaComponent.get<JourneyRepository>(JourneyRepository::class.java)
        val places = listOf(LatLng(45.78, 4.87), LatLng(45.7601, 4.836))
        // Requests a journey from Central Station to each place and keeps the first journey across
        // all groups. getOrThrow fails the test if a request fails.
        val journeys = places.map { to ->
            runBlocking { repository.requestJourney("PT", JourneyRequest(Poi(name = "Central Station", latLng = LatLng(45.7605, 4.8594)), Poi(name = "There", latLng = to))) }
                .getOrThrow().groups.flatMap { it.journeys }.first()
        }
        // Saving in reverse adds journeys[1] first and journeys[0] last. The assertions below rely
        // on journeys[0] being in row 0 at the start.
        runBlocking { journeys.asReversed().forEach { repository.addFavoriteJourney(JourneyItem(it.uuid, Gson().toJson(it), JourneyType.FAVORITE, null, null, null, null)) } }

        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_bar)
        // Finds the item by its title; first throws if no item is titled Favourites. The click
        // goes to the bar's item view, which carries the menu item's id.
        val favourites = (0 until bar.menu.size()).map(bar.menu::getItem).first { it.title == "Favourites" }
        bar.findViewById<View>(favourites.itemId).performClick()
        waitUntil { activity.navController.currentFragment is FavoriteTabFragment }
        val list = activity.findViewById<RecyclerView>(R.id.results_list)
        // Waits until both saved journeys are laid out as rows.
        waitUntil { list.childCount == 2 }

        // A child's index and its adapter position can differ, so the row is found by position.
        // first throws if that position is not laid out.
        fun row(position: Int) = (0 until list.childCount).map(list::getChildAt).first { list.getChildAdapterPosition(it) == position }
        row(0).findViewById<View>(R.id.menu).performClick()
        // Clicking the row's menu view opens a popup, and its click listener is then called
        // through the shadow with the chosen item.
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_move_down))
        // Row 0 held journeys[0]; moving it down gives journeys[1] then journeys[0], which is the
        // reversed list.
        assertEquals(journeys.asReversed().map { it.uuid }, runBlocking { repository.getFavoriteJourneys() }.map { it.uuid })

        row(0).findViewById<View>(R.id.menu).performClick()
        val remove = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(remove).onMenuItemClickListener.onMenuItemClick(remove.menu.findItem(R.id.action_remove))
        // Row 0 is now journeys[1], so removing it leaves only journeys[0].
        assertEquals(listOf(journeys[0].uuid), runBlocking { repository.getFavoriteJourneys() }.map { it.uuid })

        row(0).performClick()
        // Waiting for Fare as well means the roadmap has shown its content, not just been put on
        // top.
        waitUntil { activity.navController.currentFragment is RoadMapFragment && "Fare" in activity.screen() }
    }

    @Test
    fun aFavouriteScheduleOpensTheNextDeparturesOfItsLineAndDirection() {
        val activity = startApp()
        val schedule = FavoriteSchedule().apply {
            id = "fav-1"
            favoriteType = FavoriteType.LINE_STOPPOINT_DIRECTION
            stopPoint = ISScheduleStop("SP1", "Central Station A", "Riverside", 45.7606, 4.8592)
            line = ISLine().apply { id = "L1"; sName = "1" }
            direction = ISScheduleDirection(Direction.DirectionType.OUTWARD)
        }
        // Passing realtime true opens the next departures of the stop point for the OUTWARD
        // direction.
        activity.open(schedule, true)
        val departures = activity.nextDepartures()
        assertEquals(listOf("1", "University"), departures.take(2))
        // The third text holds the times joined by three spaces, so three parts means three times
        // are shown.
        assertEquals(3, departures[2].split("   ").size)
    }

    @Test
    fun nextDeparturesShowTheStopOpenedTowardsTheStopGivenAndARowsDirectionAlone() {
        val activity = startApp()
        // QRCodeManager is resolved from Koin with the activity as its parameter.
        val qrCodes = KoinJavaComponent.get<QRCodeManager>(QRCodeManager::class.java) { parametersOf(activity) }
        qrCodes.getQRCodeAction("SP1")
        assertEquals(listOf("1", "University"), activity.nextDepartures().take(2))
        // The stop area's code after its stop point's: the stop area's lines in both directions.
        qrCodes.getQRCodeAction("SA1")
        // The filter drops short texts, such as the line name 1, and texts containing min, leaving
        // the head signs. Comparing them as a set makes their order and any repeats irrelevant.
        waitUntil { activity.screen().filter { it.length > 2 && !it.contains("min") }.toSet() == setOf("University", "Station", "Airport") }

        // The fragment's root view is itself the RecyclerView of rows; the cast fails if it is
        // not.
        val rows = activity.navController.currentFragment!!.requireView() as RecyclerView
        (0 until rows.childCount).map(rows::getChildAt).first { "Station" in screenText(it) }.performClick()
        // Clicking the Station row narrows the screen to that direction alone, which gives three
        // texts: line, head sign and times.
        waitUntil { activity.screen().size == 3 && activity.screen().take(2) == listOf("1", "Station") }

        // Opening a favourite over the stop area's departures must replace them with its own stop
        // and direction.
        activity.open(towardsUniversity(), true)
        waitUntil { activity.screen().size == 3 && activity.screen().take(2) == listOf("1", "University") }
    }

    @Test
    fun withoutRealtimeAFavouriteLineOpensItsStopAreasDeparturesTowardsItsDestinationIfAny() {
        val activity = startApp()
        val atStopArea = FavoriteSchedule().apply {
            id = "fav-3"
            favoriteType = FavoriteType.LINE_STOPAREA_DIRECTION
            stopArea = ISScheduleStop("SA1", "Central Station", "Riverside", 45.7605, 4.8594)
            line = ISLine().apply { id = "L1"; sName = "1" }
            direction = ISScheduleDirection(Direction.DirectionType.RETURN)
            destinationName = "Station"
        }
        // Opened without realtime, this stop-area favourite lists both University and Station, not
        // only its RETURN direction.
        activity.open(atStopArea, false)
        waitUntil { activity.screen().filter { it.length > 2 && !it.contains("min") }.toSet() == setOf("University", "Station") }

        // The stop-area-to-stop-area favourite, by contrast, narrows to the one row towards
        // University.
        activity.open(towardsUniversity(), false)
        waitUntil { activity.screen().size == 3 && activity.screen().take(2) == listOf("1", "University") }
    }

    @Test
    fun qrCodesOpenTheirStopsDeparturesOrTheirPageAndAnUnknownOneTellsSo() {
        val activity = startApp()
        val qrCodes = KoinJavaComponent.get<QRCodeManager>(QRCodeManager::class.java) { parametersOf(activity) }
        qrCodes.getQRCodeAction("SA2")
        assertEquals(listOf("12", "Stadium"), activity.nextDepartures().take(2))

        // This code starts WebviewActivity instead of a departures screen. The start happens
        // asynchronously, so the test waits for it.
        qrCodes.getQRCodeAction("INFO")
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // peek left the intent queued, and nextStartedActivity takes it so its URL extra can be
        // checked.
        assertEquals("https://www.example.org/riverside/info", shadowOf(activity).nextStartedActivity.getStringExtra(WebviewActivity.EXTRA_URL))

        qrCodes.getQRCodeAction("NOPE")
        // An unknown code shows a toast and opens nothing.
        waitUntil { ShadowToast.getTextOfLatestToast() == "This code can't be read." }
    }
}
