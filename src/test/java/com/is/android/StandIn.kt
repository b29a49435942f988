package com.`is`.android

import android.os.Looper
import androidx.preference.PreferenceManager
import com.`is`.android.views.MainCalbeRio
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * Starts a stand-in server for the test, on a free port, and points the app's server setting at it.
 */
class StandInServerRule : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        server = StandInServer(0)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.url()).commit()
    }

    override fun after() = server.stop()
}

/**
 * Starts the app as the user does, and waits until it has read its network and lines from the
 * stand-in server.
 */
fun startApp(): MainCalbeRio {
    val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
    waitUntil { Contents.get().lineManager.lines.isNotEmpty() }
    return activity
}

/**
 * Runs the main looper until [condition] holds: work on other threads posts its results to it.
 */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
