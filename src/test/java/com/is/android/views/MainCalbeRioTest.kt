/*
 * Robolectric tests of MainCalbeRio's startup with the StandInServerRule in place. They check
 * three things: the network configuration that ends up in the Koin AppNetworkManager, a first
 * launch whose start flow ends without a LoginFragment, and when StartFlowDelegateImpl offers the
 * login screen. Startup work finishes after the activity resumes, so the tests wait with waitUntil
 * before asserting on these shared singletons.
 */
package com.`is`.android.views

import android.content.ContextWrapper
import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceManager
import com.calberio.authentication.ui.login.LoginFragment
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.R
import com.`is`.android.StandInServerRule
import com.`is`.android.views.start.StartFlowHelper
import com.`is`.android.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainCalbeRioTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun startsAndReadsTheNetworkConfiguration() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)

        val manager = KoinJavaComponent.get<AppNetworkManager>(AppNetworkManager::class.java)
        // network is filled in only after the activity resumes, and waiting first keeps the reads
        // below from running against a null network.
        waitUntil { manager.network != null }
        assertEquals("Riverside", manager.network.name)
        assertEquals(0, manager.network.getIntOption("TPJOURNEY_NBDAYPAST"))
    }

    @Test
    fun startFlowSkipsTheLoginThatIsNotMandatoryAndEnds() {
        assertTrue(StartFlowHelper.isFirstLaunch())
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // The flag was checked true before the launch, so seeing it false shows that the start
        // flow ran to its end.
        waitUntil { !StartFlowHelper.isFirstLaunch() }
        assertTrue(activity.supportFragmentManager.fragments.none { it is LoginFragment })
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_display_all_accessibilities", false))
    }

    @Test
    fun mandatoryLoginIsShownOnlyToAUserNotConnected() {
        val app = RuntimeEnvironment.getApplication()
        // A context whose resources answer true for R.bool.has_login_mandatory and pass every
        // other boolean to the app's own resources. This lets the delegate see a mandatory login
        // while the app's values stay as they are.
        val mandatoryLogin = object : ContextWrapper(app) {
            override fun getResources() = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getBoolean(id: Int) = id == R.bool.has_login_mandatory || super.getBoolean(id)
            }
        }
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // No user is connected yet, so the delegate returns a LoginFragment.
        assertTrue(runBlocking { StartFlowDelegateImpl(mandatoryLogin, preferences).tryShowingAuthenticationScreen() } is LoginFragment)

        // After a login through the Koin TokenRepository, the same forced flag gives null. This
        // shows the screen depends on the connection state and not on the flag alone.
        val tokens = KoinJavaComponent.get<TokenRepository>(TokenRepository::class.java)
        runBlocking { tokens.login("alice@example.com", "secret") }
        assertNull(runBlocking { StartFlowDelegateImpl(mandatoryLogin, preferences).tryShowingAuthenticationScreen() })
    }
}
