/*
 * Robolectric tests of MainCalbeRio's bottom navigation bar and account menu. Each test runs
 * against the server that StandInServerRule starts before it. Every test begins with startApp,
 * which returns only once the app has loaded its network and ended its start flow. openMenu then
 * taps the bar's Account item, runs the resulting navigation on the main looper and waits until
 * the menu's Compose content is filled in. Screen text is read through screenText and
 * composeNodes, and outgoing intents through the activity's shadow, so expected labels and targets
 * follow the server's configuration data.
 */
package com.calberio.menu

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import clickCompose
import composeNodes
import text
import com.calberio.authentication.domain.login.LoginUserUseCase
import com.calberio.authentication.ui.login.LoginFragment
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.menu.menu.ui.MenuFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.`is`.android.R
import com.`is`.android.StandInServerRule
import com.`is`.android.startApp
import com.`is`.android.views.MainCalbeRio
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import screenText

/** A screen tall enough for the whole menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MenuTest {

    /**
     * The rule gives each test its own server, so edits to its data, as in
     * theBarSelectsTheHomeWhereverTheConfigurationListsIt, last for one test only.
     */
    @get:Rule
    val standIn = StandInServerRule()

    /** The account menu, opened from the bottom bar's account item. */
    private fun openMenu(activity: MainCalbeRio): View {
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_bar)!!
        // Looks the item up by title rather than by index, so Account is found wherever the
        // configuration puts it; first throws NoSuchElementException if no item has that title.
        val account = (0 until bar.menu.size()).map(bar.menu::getItem).first { it.title == "Account" }
        bar.findViewById<View>(account.itemId).performClick()
        // The click only posts the navigation; idling the main looper runs it, so currentFragment
        // is the MenuFragment on the next line.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.navController.currentFragment as MenuFragment
        // The menu's entries arrive asynchronously; waiting for the hotline entry makes sure the
        // list is drawn before callers read or click it.
        waitUntil { "Hotline (call 0800 100 200)" in screenText(menu.requireView()) }
        return menu.requireView()
    }

    @Test
    fun bottomBarShowsTheConfiguredItemsAndTheHubButton() {
        val activity = startApp()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_bar)!!
        assertEquals(View.VISIBLE, bar.visibility)
        // The home, the favourites, the slot of the services hub's button, then the account.
        assertEquals(listOf("Home", "Favourites", null, "Account"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title?.toString() })
        // The hub's button is a view of its own, outside the bar's items, so its visibility is
        // checked separately.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rocket_button).visibility)
    }

    @Test
    fun theBarSelectsTheHomeWhereverTheConfigurationListsIt() {
        // Moves the first bottomBar entry to the end of the server's configuration before startApp
        // reads it: Home, Favourites, hub, Account becomes Favourites, hub, Account, Home.
        standIn.server.data.getAsJsonObject("network").getAsJsonObject("menu").getAsJsonArray("bottomBar").run { add(remove(0)) }
        val activity = startApp()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_bar)!!
        assertEquals("Favourites", bar.menu.getItem(0).title)
        // Home is now the last item yet is still the selected one, so the selection follows the
        // item's kind, not its position.
        assertEquals("Home", bar.menu.findItem(bar.selectedItemId).title)
    }

    @Test
    fun aGroupsInfoIconShowsItsMessage() {
        val menu = openMenu(startApp())
        val nodes = composeNodes(menu)
        // Takes the first clickable node at or after the Help title, which is that group's info
        // icon, and runs its OnClick semantics action directly. If no node reads Help,
        // indexOfFirst gives -1 and drop throws.
        nodes.drop(nodes.indexOfFirst { it.text() == "Help" }).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // getLatestDialog returns the most recently created dialog; the cast fails if the icon
        // opened something other than an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Answers to your questions, and how to reach us.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun accountMenuRunsItsEntries() {
        val activity = startApp()
        val menu = openMenu(activity)
        // The environment label is filtered out because it depends on the server address, which
        // environmentIsNamedFromTheServerAddress checks on its own.
        assertEquals(listOf("My account", "Log in", "Log in or create an account", "Favourites", "Services", "Hotline (call 0800 100 200)", "Help", "Feedback", "Contact us"),
            screenText(menu).filter { it != "prod" })

        // Each entry starts one activity, and nextStartedActivity removes it from the queue, so
        // each assertion sees only the intent of the click just before it.
        clickCompose(menu, "Hotline")
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
        clickCompose(menu, "Feedback")
        assertEquals("https://www.example.org/feedback", shadowOf(activity).nextStartedActivity.dataString)
        clickCompose(menu, "Contact us")
        assertEquals("market://details?id=org.example.contact", shadowOf(activity).nextStartedActivity.dataString)

        // Logging in navigates inside the app instead of starting an activity, hence the looper
        // idle and the fragment check.
        clickCompose(menu, "Log in or create an account")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.navController.currentFragment is LoginFragment)
    }

    @Test
    fun userLogsOutFromTheMenu() {
        // The login happens before the app starts, so the menu opens in the logged-in state and
        // offers Log out.
        runBlocking { KoinJavaComponent.get<LoginUserUseCase>(LoginUserUseCase::class.java)("alice@example.com", "secret") }
        val activity = startApp()
        val getUser = KoinJavaComponent.get<GetUserUseCase>(GetUserUseCase::class.java)
        val menu = openMenu(activity)
        clickCompose(menu, "Log out")
        // Logout finishes asynchronously; the wait polls the first value of the user flow until it
        // becomes null.
        waitUntil { runBlocking { getUser().first() } == null }
        assertNull(runBlocking { getUser().first() })
    }

    @Test
    fun environmentIsNamedFromTheServerAddress() {
        val activity = startApp()
        // Replaces the address the rule stored with the QA default. commit writes it
        // synchronously, so the menu opened next already sees it and names the environment qa.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", activity.getString(R.string.server_address_default_qa)).commit()
        assertTrue("qa" in screenText(openMenu(activity)))
    }
}
