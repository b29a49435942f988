/*
 * Launcher activity that binds fragment navigation to R.id.container. In one coroutine it loads
 * the network configuration and lines on the IO dispatcher, migrates legacy favourites and follows
 * the connected user. If the device is allowed, it queues the start-flow steps; nextStartFlowStep
 * runs them in order until one returns a screen, and the LoginFragment and MaasPro result
 * listeners resume the queue when those screens finish. showHome clears every screen, shows the
 * home and the bottom bar, then passes the saved launch intent to the shortcut handler once.
 */
package com.`is`.android.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.calberio.authentication.ui.login.LoginFragment
import com.calberio.core.feature.maaspro.MaasPro
import com.calberio.core.util.Feature
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.log.Timber
import com.calberio.menu.bottommenu.BottomMenuViewModel
import com.calberio.menu.bottommenu.data.model.BottomMenuItem
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.shortcuts.AppShortcutIntentHandler
import com.`is`.android.views.rocket.rockethub.RocketHubFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.IOException

/**
 * The launcher activity: hosts the navigation in its container. At start it reads the network's
 * configuration and lines from the server, moves the legacy favourites into their store, runs the
 * start flow's steps, then shows the home and runs the shortcut it was started with.
 */
class MainCalbeRio : AppCompatActivity() {

    /**
     * Assigned in onCreate. Other classes can read it but not replace it, and reading it before
     * onCreate throws.
     */
    lateinit var navController: NavController
        private set

    private val appNetworkManager: AppNetworkManager by inject()

    private val bottomMenuViewModel: BottomMenuViewModel by viewModel()

    private val favoritesManager: FavoritesManager by inject()

    private val connectedUser: GetUserUseCase by inject()

    private lateinit var startFlow: StartFlowDelegate

    /** The intent the app was started with, whose shortcut runs once the start flow shows the home. */
    private var startIntent: Intent? = null

    /** The start flow's steps not run yet; each gives its screen, or null to be skipped. */
    private var startSteps: Iterator<suspend () -> Fragment?> = emptyList<suspend () -> Fragment?>().iterator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        navController = NavController(this, R.id.container)
        findViewById<View>(R.id.rocket_button).setOnClickListener { navController.navigate(RocketHubFragment()) }
        startFlow = StartFlowDelegateImpl(applicationContext, PreferenceManager.getDefaultSharedPreferences(this))
        // Both screens report completion under these keys. With steps left the flow moves on;
        // otherwise the finished screen is popped to reveal what was under it. Because this
        // activity is the lifecycle owner, results are delivered only while it is at least
        // started.
        for (done in listOf(LoginFragment.LOGGED_IN, MaasPro.ConfigurationFragment.DONE)) {
            supportFragmentManager.setFragmentResultListener(done, this) { _, _ ->
                if (startSteps.hasNext()) nextStartFlowStep() else supportFragmentManager.popBackStack()
            }
        }
        lifecycleScope.launch {
            // Only IOException is caught: a failed load is logged and start-up goes on without it,
            // while other exceptions still propagate.
            try {
                withContext(Dispatchers.IO) {
                    appNetworkManager.load()
                    Contents.get().loadLines()
                }
            } catch (e: IOException) {
                Timber.w(e)
            }
            // This is awaited before following the user, so the user is followed only after the
            // legacy favourites have been moved.
            withContext(Dispatchers.IO) { favoritesManager.migrateLegacyFavorites(lifecycleScope) }
            favoritesManager.followUser(connectedUser(), lifecycleScope)
            // Saved here and consumed by showHome, which clears it.
            startIntent = intent
            // Created once the configuration is read: its analytics depend on it.
            bottomMenuViewModel.showLoginDialog.observe(this@MainCalbeRio) { event -> event.getContentIfNotHandled()?.let { askForLogin() } }
            startFlow.initializeDefaultPreferences()
            // When the device is not allowed, startSteps stays empty. No start screen is shown,
            // and the result listeners only pop the back stack.
            if (startFlow.isDeviceAllowed()) {
                // Steps run in this order and each is called at most once. markStartFlowDone is
                // last, so it runs only after the flow has passed every earlier step.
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
        // Each step is taken off the iterator before it runs, so a step that returned null is
        // never retried. The loop stops at the first screen and leaves the rest for the next
        // result. Example: if configuration and MaaS Pro code return null and onboarding returns a
        // screen, three steps are used and authentication waits.
        lifecycleScope.launch {
            while (startSteps.hasNext()) {
                startSteps.next()()?.let {
                    navController.navigate(it)
                    return@launch
                }
            }
        }
    }

    /** Shows the home alone, in place of every screen shown before it, with the bottom bar. */
    fun showHome() {
        // Popping to the root leaves the root fragment itself in place. Removing it with
        // commitNow, which runs synchronously, empties the container before the home is navigated
        // to, so the home ends up alone.
        navController.popBackToRootFragment()
        navController.currentFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        navController.navigateToFeatureFragment(HOME)
        showBottomBar()
        // Over the home, so that a screen the shortcut's action opens stays.
        getKoin().get<AppShortcutIntentHandler>().handle(startIntent.also { startIntent = null }, this)
    }

    /**
     * The bottom bar of the network's configuration, the home's item selected; its middle slot
     * holds the services hub's button.
     */
    private fun showBottomBar() {
        val bar = findViewById<BottomNavigationView>(R.id.bottom_bar)
        // getBottomBarFragments fills the bar's menu and pairs each item with its fragment. The
        // item whose fragment class name equals HOME is checked; if no fragment matches, no item
        // is checked.
        bottomMenuViewModel.getBottomBarFragments(getKoin(), bar.menu)
            .firstOrNull { (_, fragment) -> fragment.javaClass.name == HOME }?.first?.isChecked = true
        // A configuration with no items hides the bar entirely.
        bar.isVisible = bar.menu.size() > 0
        bar.setOnNavigationItemSelectedListener { item -> bottomMenuViewModel.onItemClicked(item.order, navController, bar.menu) }
        // The floating button shows only when the configured items include the RocketSpacing slot
        // left for it.
        findViewById<View>(R.id.rocket_button).isVisible = BottomMenuItem.RocketSpacing in bottomMenuViewModel.bottomMenuItems
    }

    private fun askForLogin() {
        // The login fragment is built by reflection with newInstance. The authentication feature's
        // main class therefore needs a public no-argument constructor and must be a
        // NavigationFragment, or the call throws.
        AlertDialog.Builder(this)
            .setMessage(R.string.login_required)
            .setPositiveButton(R.string.login_action) { _, _ ->
                NavigateToLoginAction(this, Feature.Authentication.getMainClass(this).java.newInstance() as NavigationFragment).invoke()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        /**
         * Compared with fragment class names and used to load the home by name, so it must stay
         * the home fragment's exact fully qualified class name.
         */
        const val HOME = "com.calberio.homearoundme.ui.home.HomeFragment"
    }
}
