/*
 * Robolectric tests of the rocket hub and of LayoutsRepository, which the hub and its card details
 * read. One test clicks from the hub into a card's detail; the others call the repository's Store4
 * stores directly after startApp. Among those stores, fresh always fetches from the server, get
 * may answer from what was saved, and stream emits each response, errors included. repository is a
 * getter, so each use asks Koin and gets the instance registered for the app the test started.
 */
package com.`is`.android.views.rocket

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import com.calberio.design.compose.common.LoadableButtonView
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import com.`is`.android.R
import com.`is`.android.StandInServerRule
import com.`is`.android.startApp
import com.`is`.android.views.rocket.details.RocketItemDetailFragment
import com.`is`.android.views.rocket.details.RocketItemDetailViewModel
import com.`is`.android.views.rocket.rockethub.RocketHubFragment
import com.`is`.android.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screenText

@RunWith(RobolectricTestRunner::class)
class RocketHubTest {

    @get:Rule
    val standIn = StandInServerRule()

    private val repository get() = KoinJavaComponent.get<LayoutsRepository>(LayoutsRepository::class.java)

    @Test
    fun hubShowsItsCardsAndACardOpensItsDetail() {
        val activity = startApp()
        activity.findViewById<View>(R.id.rocket_button)!!.performClick()
        val hub = activity.navController.currentFragment as RocketHubFragment
        val cards = hub.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil { "City Car" in screenText(cards) }
        // The cards in view; the others follow below.
        assertEquals(listOf("Get around", "Every way to travel in Riverside", "City Car", "Velo", "Network website"), screenText(cards).take(5))

        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Runs the work the click queued on the main thread before the current fragment is read
        // and cast.
        shadowOf(Looper.getMainLooper()).idle()
        val detail = activity.navController.currentFragment as RocketItemDetailFragment
        val view = detail.requireView()
        // The description loads after the detail is shown, so the test waits for it before
        // checking the partners and actions.
        waitUntil { view.findViewById<TextView>(R.id.itemDescription)!!.text == "Cars to share, by the hour." }
        assertEquals(2, view.findViewById<RecyclerView>(R.id.partnersList)!!.adapter!!.itemCount)
        assertEquals("Activate", view.findViewById<LoadableButtonView>(R.id.firstAction)!!.text)
        assertEquals("Disconnect", view.findViewById<LoadableButtonView>(R.id.secondAction)!!.text)
    }

    @Test
    fun layoutIsKeptWhileTheServerHasNoNewerOne() {
        startApp()
        // fresh fetches from the server, and lastLayoutUpdate then holds the server's
        // layoutsUpdate value.
        val first = runBlocking { repository.layouts.fresh(Unit) }
        assertEquals("2026-12-05T08:00:00Z", repository.lastLayoutUpdate())

        // With no newer update, a fresh request ends in an error response, and first waits for it.
        // get below must still return the first layouts, so the saved copy survives that reply.
        val notModified = runBlocking { repository.layouts.stream(StoreRequest.fresh(Unit)).first { it is StoreResponse.Error } }
        assertTrue(notModified is StoreResponse.Error)
        assertEquals(first, runBlocking { repository.layouts.get(Unit) })

        // Raising layoutsUpdate in the server's data lets the next fresh succeed and record the
        // new value.
        standIn.server.data.addProperty("layoutsUpdate", "2026-12-06T08:00:00Z")
        runBlocking { repository.layouts.fresh(Unit) }
        assertEquals("2026-12-06T08:00:00Z", repository.lastLayoutUpdate())
    }

    @Test
    fun cardLookupGivesNoCardForAnUnknownNameOrALink() {
        startApp()
        runBlocking { repository.layouts.fresh(Unit) }
        // A known name gives a Card, and an unknown name gives null rather than an error.
        assertTrue(runBlocking { repository.getCard("velo").first() } is RocketItem.Card)
        assertNull(runBlocking { repository.getCard("nowhere").first() })

        val crashes = mutableListOf<Throwable>()
        // Collects uncaught exceptions on this thread, so a crash in the view model's work shows
        // up in the list checked below.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        // website names an item that is not a card, so its card must come out null without
        // throwing.
        val link = RocketItemDetailViewModel(SavedStateHandle(mapOf(RocketItemDetailFragment.ARGS_SERVICE to "website")), repository)
        // observeForever makes the LiveData active so it computes a value, and idling the looper
        // runs that work.
        link.card.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(link.card.value)
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun journeyOptionsAreKeptForWhenTheServerIsAway() {
        startApp()
        // fresh fetches the options from the server. After the server stops, get must still answer
        // from what was saved, with the first option's defaultValue.
        assertEquals(listOf("WALK_SPEED", "ACCESSIBLE"), runBlocking { repository.journeyOptions.fresh(Unit) }.map { it.key })
        standIn.server.stop()
        assertEquals("4", runBlocking { repository.journeyOptions.get(Unit) }.first().defaultValue)
    }
}
