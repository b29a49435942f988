package com.`is`.android.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.calberio.authentication.ui.login.LoginFragment
import com.calberio.core.feature.maaspro.MaasPro
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.Contents
import com.`is`.android.R
import com.ncapdevi.fragnav.NavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.io.IOException

/**
 * The launcher activity: hosts the navigation in its container. At start it reads the network's
 * configuration and lines from the server, runs the start flow's steps, then shows the home.
 */
class MainCalbeRio : AppCompatActivity() {

    lateinit var navController: NavController
        private set

    private val appNetworkManager: AppNetworkManager by inject()

    private lateinit var startFlow: StartFlowDelegate

    /** The start flow's steps not run yet; each gives its screen, or null to be skipped. */
    private var startSteps: Iterator<suspend () -> Fragment?> = emptyList<suspend () -> Fragment?>().iterator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        navController = NavController(this, R.id.container)
        startFlow = StartFlowDelegateImpl(applicationContext, PreferenceManager.getDefaultSharedPreferences(this))
        for (done in listOf(LoginFragment.LOGGED_IN, MaasPro.ConfigurationFragment.DONE)) {
            supportFragmentManager.setFragmentResultListener(done, this) { _, _ ->
                if (startSteps.hasNext()) nextStartFlowStep() else supportFragmentManager.popBackStack()
            }
        }
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    appNetworkManager.load()
                    Contents.get().loadLines()
                }
            } catch (e: IOException) {
                Timber.w(e)
            }
            startFlow.initializeDefaultPreferences()
            if (startFlow.isDeviceAllowed()) {
                startSteps = listOf<suspend () -> Fragment?>(
                    { startFlow.tryShowingConfiguration() },
                    { startFlow.tryShowingMaasProCode() },
                    { startFlow.tryShowingOnBoarding() },
                    { startFlow.tryShowingAuthenticationScreen() },
                    { startFlow.markStartFlowDone() },
                ).iterator()
                nextStartFlowStep()
            }
        }
    }

    /** Shows the screen of the start flow's next step that has one. */
    private fun nextStartFlowStep() {
        lifecycleScope.launch {
            while (startSteps.hasNext()) {
                startSteps.next()()?.let {
                    navController.navigate(it)
                    return@launch
                }
            }
        }
    }

    /** Shows the home alone, in place of every screen shown before it. */
    fun showHome() {
        navController.popBackToRootFragment()
        navController.currentFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        navController.navigateToFeatureFragment(HOME)
    }

    companion object {
        const val HOME = "com.calberio.homearoundme.ui.home.HomeFragment"
    }
}
