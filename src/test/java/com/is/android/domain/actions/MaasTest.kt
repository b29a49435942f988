/*
 * Robolectric tests of mobility-service actions started from cards of the services hub. They cover
 * linking and unlinking providers, booking cars, unlocking, locking and returning vehicles,
 * booking a taxi, replaying an action after login, and app shortcuts. Each test starts the app,
 * logs in through TokenRepository, then taps a card's first or second button and steps through the
 * resulting dialogs with dialogWith, press and typeCode. Results are checked through the server's
 * maas state, the dialogs' texts, or the activities the app starts.
 */
package com.`is`.android.domain.actions

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calberio.authentication.ui.login.LoginFragment
import com.calberio.design.compose.common.LoadableButtonView
import com.calberio.model.core.data.action.Action
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.dropbox.android.external.store4.get
import com.`is`.android.R
import com.`is`.android.StandInServerRule
import com.`is`.android.domain.shortcuts.AppShortcutIntentHandler
import com.`is`.android.startApp
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.rocket.details.RocketItemDetailFragment
import com.`is`.android.views.webview.WebviewActivity
import com.`is`.android.waitUntil
import clickCompose
import composeNodes
import text
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import screenText

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class MaasTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Passing another login replaces the current session, which the unlock test uses to switch to
     * an account without a card.
     */
    private fun logIn(login: String = "alice@example.com") =
        runBlocking { KoinJavaComponent.get<TokenRepository>(TokenRepository::class.java).login(login, "secret") }

    /** Opens the card [name] of the services hub and taps its first or its second action. */
    private fun MainCalbeRio.tap(name: String, first: Boolean = true) {
        // Loads the layouts store before navigating, so the detail screen opens with the hub's
        // cards already fetched.
        runBlocking { KoinJavaComponent.get<LayoutsRepository>(LayoutsRepository::class.java).layouts.get(Unit) }
        navController.navigate(RocketItemDetailFragment(), bundleOf(RocketItemDetailFragment.ARGS_SERVICE to name))
        val button = navController.currentFragment!!.requireView().findViewById<LoadableButtonView>(if (first) R.id.firstAction else R.id.secondAction)
        // The button's label arrives asynchronously, and clickCompose finds its node by text, so
        // the wait covers both the label and its drawn Compose node.
        waitUntil { button.text.isNotEmpty() && composeNodes(button).any { it.text() == button.text } }
        clickCompose(button, button.text)
    }

    /** Waits for a new dialog that shows [text], and gives its texts. */
    private fun dialogWith(text: String): List<String> {
        // Requires both isShowing and the text, so a dismissed dialog or one with other content
        // does not count; == true turns the null of no dialog into false.
        waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && screenText(it.window!!.decorView).any { t -> text in t } } == true }
        return screenText(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    /** Taps the button [text] of the dialog on screen. */
    private fun press(text: String) {
        // first throws if no button in the dialog shows that text; the idle then runs what the
        // click posted.
        ShadowDialog.getLatestDialog().window!!.decorView.touchables.filterIsInstance<Button>().first { it.text == text }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [code] in the code dialog and confirms it. */
    private fun typeCode(code: String) {
        dialogWith("Code on the vehicle")
        // Depth-first search of the view tree that returns the first EditText, or null if there is
        // none.
        fun editText(view: View): EditText? = view as? EditText
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }
        editText(ShadowDialog.getLatestDialog().window!!.decorView)!!.setText(code)
        press("OK")
    }

    @Test
    fun aProviderIsActivatedAndUnlinkedAfterConfirmation() {
        val activity = startApp()
        logIn()
        activity.tap("citycar")
        // The first action links the provider; the server's record for the user is polled until it
        // lists exactly citycar.
        waitUntil { standIn.server.maas.providersOf("alice@example.com") == setOf("citycar") }
        // The second action unlinks the provider, but only after the confirmation dialog's
        // Disconnect is pressed.
        activity.tap("citycar", first = false)
        dialogWith("Disconnect the service?")
        press("Disconnect")
        waitUntil { standIn.server.maas.providersOf("alice@example.com").isEmpty() }
    }

    @Test
    fun aCarIsBookedOnceAndABookingIsCancelledAfterConfirmation() {
        val activity = startApp()
        logIn()
        activity.tap("citycar-booking")
        // take(2) keeps the dialog's title and message and ignores its buttons.
        assertEquals(listOf("Booking confirmed", "Your vehicle is waiting for you."), dialogWith("Booking confirmed").take(2))
        press("Close")
        activity.tap("citycar-booking")
        // A second booking of the same car is refused, and the dialog shows the server's error
        // code as its message.
        assertEquals(listOf("Booking failed", "VEHICLE_NOT_AVAILABLE"), dialogWith("Booking failed").take(2))
        press("Close")

        activity.tap("citycar-booking", first = false)
        dialogWith("Cancel the booking?")
        press("Cancel the booking")
        dialogWith("Booking cancelled")
        // bk-0 is the booking made above, and confirming the cancellation sets its server state to
        // CANCELLED.
        assertEquals("CANCELLED", standIn.server.maas.stateOf("bk-0"))
    }

    @Test
    fun aVehicleIsUnlockedWithTheUsersCardAndWithoutOneTheCardPageOpens() {
        val activity = startApp()
        logIn()
        activity.tap("velo")
        dialogWith("Booking confirmed")
        assertEquals("IN_USE", standIn.server.maas.stateOf("bk-1"))
        // The caller's follow-up runs once a vehicle is unlocked.
        var unlocked = false
        // Calls the repository directly with a second bike, the activity's scope and navigation,
        // and a fresh MutableLiveData; the trailing lambda is the follow-up being checked.
        KoinJavaComponent.get<MaasActionRepository>(MaasActionRepository::class.java).unlockVehicle(
            Action.Maas.UsageWebservice("bike-13", "velo", null), activity.lifecycleScope, NavigationBundle(activity, activity.navController), MutableLiveData()
        ) { unlocked = true }
        waitUntil { unlocked }

        // The second account has no card, so after its code is typed the app opens
        // WebviewActivity.
        logIn("bob@example.com")
        activity.tap("velo-code")
        typeCode("B13")
        // peekNextStartedActivity leaves the intent queued, so each poll of the wait can inspect
        // it again.
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == WebviewActivity::class.java.name }
    }

    @Test
    fun aVehicleUnlockedByItsCodeIsLockedAndReturnedOnce() {
        val activity = startApp()
        logIn()
        // The order matters: unlock by code, lock through velo's second action with the same code,
        // then return through velo-code's second action; a further return finds no vehicle.
        activity.tap("velo-code")
        typeCode("B13")
        dialogWith("Vehicle unlocked")
        press("Close")
        activity.tap("velo", first = false)
        typeCode("B13")
        dialogWith("Vehicle locked")
        press("Close")
        activity.tap("velo-code", first = false)
        dialogWith("Vehicle returned")
        press("Close")
        activity.tap("velo-code", first = false)
        assertEquals(listOf("Return impossible", "You have no vehicle to return here."), dialogWith("Return impossible").take(2))
    }

    @Test
    fun aTaxiIsBooked() {
        val activity = startApp()
        logIn()
        activity.tap("taxi")
        dialogWith("Booking confirmed")
        // The server keeps the taxi booking in the BOOKED state.
        assertEquals("BOOKED", standIn.server.maas.stateOf("bk-1"))
    }

    @Test
    fun anActionRefusedForAnEndedSessionRunsAgainOnceTheUserLoggedIn() {
        val activity = startApp()
        logIn()
        // Ends the server's sessions, so the next action is refused. The app then sends the user
        // to LoginFragment, and after logIn the pending booking runs without another tap.
        standIn.server.expireSessions()
        activity.tap("citycar-booking")
        waitUntil { activity.navController.currentFragment is LoginFragment }
        logIn()
        dialogWith("Booking confirmed")
    }

    @Test
    fun anAppShortcutRunsItsAction() {
        startApp()
        logIn()
        // The shortcut's action travels as JSON in EXTRA_ACTION; a second activity built with this
        // intent runs the activation for the logged-in user.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainCalbeRio::class.java)
            .putExtra(AppShortcutIntentHandler.EXTRA_ACTION, """{"type":"ACTIVATE_PROVIDER","brandId":"velo"}""")
        Robolectric.buildActivity(MainCalbeRio::class.java, intent).setup()
        waitUntil { standIn.server.maas.providersOf("alice@example.com") == setOf("velo") }
    }
}
