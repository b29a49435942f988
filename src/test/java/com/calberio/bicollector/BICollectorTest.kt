/*
 * Follows a tracked event from the tag manager into the local store and up to the server. track
 * sends one view-place event with a place tag. runWorker calls the worker's doWork directly with
 * hand-built WorkManager parameters. storedTags counts the rows in the bi.db database. The tests
 * combine these to check that a tag is uploaded once and is kept while the server is down.
 */
package com.calberio.bicollector

import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.calberio.bicollector.worker.CoroutineBIWorker
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BIEvents
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.StandInServerRule
import com.`is`.android.startApp
import com.`is`.android.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class BICollectorTest {

    @get:Rule
    val standIn = StandInServerRule()

    private fun track(place: String) {
        KoinJavaComponent.get<SDKTagManager>(SDKTagManager::class.java).track(BIEvents.VIEW_PLACE.value) {
            tags = listOf(BaseTag("item_selected", place))
            bi { }
            mixpanel { }
        }
    }

    /** Runs the BI worker as WorkManager does when its period comes. */
    private fun runWorker(context: Context) {
        val workManager = WorkManagerImpl.getInstance(context)
        val executor = workManager.workTaskExecutor
        // A fresh random id, empty input, no tags and run attempt 0, together with the executors,
        // factory and updaters of the app's WorkManager.
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            executor.backgroundExecutor, executor, workManager.configuration.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, executor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, executor)
        )
        runBlocking { CoroutineBIWorker(context, parameters).doWork() }
    }

    private fun storedTags(context: Context): Long {
        val path = context.getDatabasePath("bi.db")
        // Before the first tag is written there is no database file, and that counts as 0 so
        // callers can poll.
        if (!path.exists()) return 0
        return SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READONLY).use {
            DatabaseUtils.queryNumEntries(it, "bi_tags")
        }
    }

    @Test
    fun trackedEventIsStoredThenUploadedByThePeriodicWorker() {
        val activity = startApp()
        val sent = mutableListOf<String>()
        KoinJavaComponent.get<SDKTagManager>(SDKTagManager::class.java)
            .registerOnEventSentListener { backend, name, _ -> sent += "$backend:$name" }
        track("stop-1")
        // Right after track, the listener has seen exactly one send, from the BI backend, as a
        // backend:name pair.
        assertEquals(listOf("bi:view_place"), sent)

        // By the time the app has started, it has enqueued the worker as unique work.
        val work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("bi-worker-request").get()
        assertEquals(1, work.size)
        // Each poll runs the worker once more, until the server has received a tag.
        waitUntil { runWorker(activity); standIn.server.biTags.size() > 0 }
        val tag = standIn.server.biTags[0].asJsonObject
        assertEquals("view_place", tag["type"].asString)
        assertEquals("stop-1", tag["tags"].asJsonObject["item_selected"].asString)

        runWorker(activity)
        // A second run sends nothing new, so uploaded tags are not kept for another send.
        assertEquals(1, standIn.server.biTags.size())
    }

    @Test
    fun tagsStayStoredWhileTheServerCannotBeReached() {
        val activity = startApp()
        track("stop-2")
        waitUntil { storedTags(activity) == 1L }
        standIn.server.stop()
        // With the server stopped the upload fails, and the stored row must survive that failure.
        runWorker(activity)
        assertEquals(1L, storedTags(activity))

        // restart gives a new server object, so the rule's old reference is not used after this
        // point.
        val server = standIn.restart()
        waitUntil { runWorker(activity); server.biTags.size() > 0 }
        assertEquals("stop-2", server.biTags[0].asJsonObject["tags"].asJsonObject["item_selected"].asString)
    }
}
