/*
 * Test support shared by the Robolectric tests. StandInServerRule gives each test a fresh server
 * and clears static state; other helpers start the app and drive the main looper. Before each
 * test, the rule clears WorkManager and the app's singletons, starts a server on a free port, and
 * stores its URL under the server-address preference, which the app reads when startApp builds
 * MainCalbeRio. waitUntil and pause advance both Robolectric's main looper and real time, because
 * results from other threads only take effect once their posted messages run on the main thread.
 */
package com.`is`.android

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.work.impl.WorkManagerImpl
import com.`is`.android.domain.favorites.journey.datasource.LegacyFavoriteJourneyManager
import com.`is`.android.domain.favorites.line.datasource.LegacyFavoriteLineManager
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.start.MarkStartFlowDoneFragment
import com.`is`.android.views.start.StartFlowHelper
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.net.URI
import java.time.Duration

/**
 * Starts a stand-in server for the test, on a free port, and points the app's server setting at it.
 */
class StandInServerRule : ExternalResource() {
    /**
     * lateinit: assigned in before and replaced by restart, so reading it before the rule has run
     * throws.
     */
    lateinit var server: StandInServer

    /**
     * The statics are cleared before anything else, so the new test's app cannot reuse objects
     * bound to an earlier test's application.
     */
    override fun before() {
        resetWorkManager()
        resetSingletons()
        // Port 0 lets the system pick a free port, and url() then reports the port actually bound,
        // which restart reuses.
        server = StandInServer(0)
        // commit writes synchronously, so the address is stored before startApp creates the
        // activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.url()).commit()
    }

    /** Starts the server anew at the same address, with its data file's state. */
    fun restart(): StandInServer = StandInServer(URI(server.url()).port).also { server = it }

    /**
     * Runs what the test left queued on the main looper first: Compose's main dispatcher, whose
     * queued dispatch would be dropped with the queue, would never dispatch again in later tests.
     */
    override fun after() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.stop()
    }
}

/**
 * Forgets the WorkManager of an earlier test, whose app and database are gone: each test's app
 * starts its own.
 */
private fun resetWorkManager() {
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        // Both fields are static, so set(null, null) clears them without an instance; isAccessible
        // lifts their private access, and getDeclaredField throws if a name is absent.
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/**
 * Forgets the app's own singletons of an earlier test, which hold that test's app.
 */
private fun resetSingletons() {
    for ((type, field) in listOf(
        FavoriteRepository::class.java to "instance", LegacyFavoriteLineManager::class.java to "instance",
        LegacyFavoriteJourneyManager::class.java to "instance",
    )) {
        // Each pair names a class and its static instance field, cleared the same way as
        // WorkManager's fields.
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
}

/**
 * Starts the app as the user does, and waits until it has read its network and lines from the
 * stand-in server and its start flow has ended.
 */
fun startApp(): MainCalbeRio {
    // setup drives the activity through create, start, resume and visible, so it is on screen
    // before the wait begins.
    val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
    waitUntil {
        // All three conditions must hold at once: lines loaded, first launch recorded as done, and
        // navigation past MarkStartFlowDoneFragment.
        Contents.get().lineManager.lines.isNotEmpty() && !StartFlowHelper.isFirstLaunch() &&
            activity.navController.currentFragment !is MarkStartFlowDoneFragment
    }
    return activity
}

/**
 * Runs the main looper, its clock going on as the real one does, until [condition] holds: work on
 * other threads posts its results to it, and screens draw their next frames.
 */
fun waitUntil(condition: () -> Boolean) {
    // The limit is ten seconds of real time; when it passes, check throws IllegalStateException
    // with the message Timed out.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        // Moves the looper's clock 10 ms so delayed messages come due, then sleeps 10 ms so other
        // threads make real progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** Lets [ms] go by, on the app's clock and the real one: the home drops mode changes closer than 500 ms. */
fun pause(ms: Long) {
    // The real sleep lets background work finish and post first; the looper's clock then moves by
    // the same amount, so pause(600) takes both clocks past the 500 ms gap.
    Thread.sleep(ms)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
