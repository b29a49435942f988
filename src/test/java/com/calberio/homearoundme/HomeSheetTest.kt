/*
 * Tests the home's bottom sheet of favourites, recent places and search, against the server that
 * the rule starts. sheet finds the sheet fragment under the home, and sheetText reads its Compose
 * texts one by one. more opens a row's menu and picks an entry. pickFirstPlace types a query and
 * taps the first result. The tests chain these with waits because each step updates the screen
 * asynchronously.
 */
package com.calberio.homearoundme

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.calberio.feature.interop.search.GetSearchHistoryAsFlowUseCase
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.homearoundme.ui.search.PlaceSearchFragment
import com.calberio.homearoundme.ui.widgets.HomeWidgetsFragment
import com.calberio.maps.model.LatLng
import com.calberio.maps.view.MapKitView
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.StandInServerRule
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.pause
import com.`is`.android.startApp
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.favorites.favoritedestinations.FavoriteDestinationCreateActivity
import com.`is`.android.waitUntil
import clickCompose
import screenText
import composeNodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import text

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class HomeSheetTest {

    @get:Rule
    val standIn = StandInServerRule()

    private val MainCalbeRio.sheet get() = (navController.currentFragment as HomeFragment).childFragmentManager.findFragmentById(R.id.home_sheet) as HomeWidgetsFragment
    /**
     * Unmerged nodes give each text on its own, so a count such as two "Not set yet" labels works.
     */
    private fun MainCalbeRio.sheetText() = composeNodes(sheet.requireView(), merged = false).mapNotNull { it.text() }

    /** Clicks the "more" button of the row of the sheet that shows [title], then the menu's [entry]. */
    private fun MainCalbeRio.more(title: String, entry: String) {
        // Merged nodes, so each row and each clickable holds its own texts and actions.
        val rows = composeNodes(sheet.requireView())
        // indexOfFirst gives -1 when no row starts with the title, and drop(-1) then throws.
        val row = rows.indexOfFirst { it.text()?.startsWith(title) == true }
        // Takes the first "More" button at or after the row, which belongs to that row as long as
        // rows appear in order.
        rows.drop(row).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("More") == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val menu = ShadowDialog.getLatestDialog()
        // The menu's entries are found among the dialog's touchable TextViews by exact text.
        menu.window!!.decorView.touchables.filterIsInstance<TextView>().first { it.text == entry }.performClick()
    }

    /** Types [text] in [field] and picks the first place found in [results]. */
    private fun pickFirstPlace(field: EditText, results: ListView, text: String) {
        val before = results.adapter
        field.setText(text)
        // Waiting for a new adapter, not just a non-empty one, keeps the results of an earlier
        // query from being picked.
        waitUntil { results.adapter !== before && results.adapter.count > 0 }
        // performItemClick needs a view, so the adapter builds one for position 0.
        results.performItemClick(results.adapter.getView(0, null, results), 0, 0)
    }

    @Test
    fun anEmptySlotCreatesTheFavouriteWhichShowsAndIsDeleted() {
        val activity = startApp()
        // Both favourite slots start empty.
        waitUntil { activity.sheetText().count { it == "Not set yet" } == 2 }

        clickCompose(activity.sheet.requireView(), "Work")
        // Clicking an empty slot starts the create screen for a result; its intent is replayed
        // into a separate activity.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        val create = Robolectric.buildActivity(FavoriteDestinationCreateActivity::class.java, intent).setup().get()
        assertEquals("Work", create.findViewById<EditText>(R.id.favorite_name).text.toString())
        pickFirstPlace(create.findViewById(R.id.favorite_place_search), create.findViewById(R.id.favorite_place_results), "hill")
        create.findViewById<Button>(R.id.favorite_save).performClick()
        waitUntil { create.isFinishing }

        // Saving fills one slot, which leaves one empty label.
        waitUntil { activity.sheetText().count { it == "Not set yet" } == 1 }
        // A slot that is set now moves the map to the saved place and opens its detail.
        clickCompose(activity.sheet.requireView(), "Work")
        waitUntil { activity.findViewById<MapKitView>(R.id.map).cameraPosition.target == LatLng(45.7745, 4.8325) }
        waitUntil { "Work - 12 Hill Road" in screenText(activity.findViewById(R.id.detail_sheet)) }
        pause(HomeViewModel.MODE_UPDATE_DELAY)
        activity.onBackPressedDispatcher.onBackPressed()
        // Back closes the detail, and the sheet shows again.
        waitUntil { activity.findViewById<View>(R.id.home_sheet).visibility == View.VISIBLE }
        activity.more("Work", "Delete")
        waitUntil { activity.sheetText().count { it == "Not set yet" } == 2 }
    }

    /** Opens the place search of the home's sheet, checks what "riv" finds, then picks the first place [text] finds, the Market stop at [at]. */
    private fun MainCalbeRio.searchAndPick(text: String, at: LatLng) {
        waitUntil { sheetText().isNotEmpty() }
        clickCompose(sheet.requireView(), "Search a place")
        val search = navController.currentFragment as PlaceSearchFragment
        val results = search.requireView().findViewById<ListView>(R.id.search_results)
        search.requireView().findViewById<EditText>(R.id.search_text).setText("riv")
        waitUntil { (results.adapter?.count ?: 0) > 0 }
        // "riv" gives exactly one result, checked through the items' toString.
        assertEquals(listOf("Riverside, Riverside"), (0 until results.adapter.count).map { results.adapter.getItem(it).toString() })

        pickFirstPlace(search.requireView().findViewById(R.id.search_text), results, text)
        // Picking a result returns to the home.
        waitUntil { navController.currentFragment is HomeFragment }
        waitUntil { findViewById<MapKitView>(R.id.map).cameraPosition.target == at }
        // The place picked shows with its detail, a stop with its departures.
        waitUntil { screenText(findViewById(R.id.detail_sheet)).any { it.startsWith("12 to Stadium") } }
        pause(HomeViewModel.MODE_UPDATE_DELAY)
        onBackPressedDispatcher.onBackPressed()
        // The picked place is now a recent entry in the sheet.
        waitUntil { findViewById<View>(R.id.home_sheet).visibility == View.VISIBLE && "Market" in sheetText() }
    }

    @Test
    fun searchFindsPlacesByTextAndThePlaceChosenIsShownAndKeptInTheHistory() {
        val activity = startApp()
        activity.searchAndPick("market", LatLng(45.7601, 4.836))
        // Deleting removes the recent entry from the sheet.
        activity.more("Market", "Delete")
        waitUntil { "Market" !in activity.sheetText() }
    }

    @Test
    fun aRecentStopIsAddedToTheFavouritesAsAStop() {
        val activity = startApp()
        activity.searchAndPick("market", LatLng(45.7601, 4.836))
        activity.more("Market", "Add to favourites")
        val favorites = KoinJavaComponent.get<FavoriteRepository>(FavoriteRepository::class.java)
        // The repository is read on the IO dispatcher; the new favourite must carry the stop
        // area's id SA2 and the STOP_AREA type.
        waitUntil { runBlocking(Dispatchers.IO) { favorites.getFavPlaces() }.any { it!!.id == "SA2" && it.type == ISPlace.Type.STOP_AREA } }
    }

    @Test
    fun aConnectedUserHasTheSearchHistoryThatTheServerKeeps() {
        // Logged in before the start, so that the home's own fetch of the history is not a refused one that this one shares.
        runBlocking { KoinJavaComponent.get<TokenRepository>(TokenRepository::class.java).login("alice@example.com", "secret") }
        // The activity itself is not needed; only the history of the logged-in session is read.
        startApp()
        val history = KoinJavaComponent.get<GetSearchHistoryAsFlowUseCase>(GetSearchHistoryAsFlowUseCase::class.java)
        // The server's answer comes back on the main thread, so it is not blocked while waiting for it.
        val found = GlobalScope.async(Dispatchers.IO) { history().first { it.isNotEmpty() } }
        waitUntil { found.isCompleted }
        // The async job has already finished, so await returns at once.
        val places = runBlocking { found.await() }
        // These are the two places the server keeps for this user, both in Riverside.
        assertEquals(setOf("City museum", "Market"), places.map { it.name }.toSet())
        assertTrue(places.all { it.city == "Riverside" })
    }
}
