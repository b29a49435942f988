package com.`is`.android.views

import androidx.lifecycle.Lifecycle
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.StandInServerRule
import com.`is`.android.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainCalbeRioTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Test
    fun startsAndReadsTheNetworkConfiguration() {
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)

        val manager = KoinJavaComponent.get<AppNetworkManager>(AppNetworkManager::class.java)
        waitUntil { manager.network != null }
        assertEquals("Riverside", manager.network.name)
        assertEquals(0, manager.network.getIntOption("TPJOURNEY_NBDAYPAST"))
    }
}
