package com.calberio.bicollector

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.calberio.bicollector.extensions.hasBI
import com.calberio.bicollector.usecases.SendTagsBIUseCase
import com.calberio.bicollector.worker.CoroutineBIWorker
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of SDKTagDelegate that collects tracking data and sends it to the BI backend system
 *
 * @property context the context
 * @property sendTagsBILocal use case that handles the BI tags
 * @property defaultSDKTagDelegate default implementation of SDKTagDelegate
 */
internal class BIDelegate(
    val context: Context,
    val sendTagsBILocal: SendTagsBIUseCase,
    val defaultSDKTagDelegate: DefaultSDKTagDelegate,
    private val networkManager: AppNetworkManager,
) : SDKTagDelegate {

    /**
     * Periodic sends run only while a network connection is available.
     */
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * Cancel all workers that are not periodic
     * Prune the queue
     * And then, starts the periodic coroutine worker that sends tags to the back end
     */

    init {
        // Cancel all workers that are not periodic
        WorkManager.getInstance(context)
            .getWorkInfos(
                WorkQuery.Builder.fromTags(listOf(CoroutineBIWorker::class.qualifiedName))
                    .build()
            )
            .get()
            .forEach {
                // The .get() call blocks construction until WorkManager returns the query. Only
                // the request set up below carries the "periodic" tag, so any other
                // CoroutineBIWorker work is cancelled.
                if (!it.tags.contains("periodic")) {
                    WorkManager.getInstance(context).cancelWorkById(it.id)
                }
            }
        // Prune the queue
        WorkManager.getInstance(context).pruneWork()

        // Set up the periodic worker
        setUpPeriodicRequest(networkManager)
    }

    /**
     * Set up a periodic request to send the BI tags to the backend
     */
    private fun setUpPeriodicRequest(networkManager: AppNetworkManager) {
        // When BI is unavailable, nothing is enqueued.
        if (hasBI(networkManager = networkManager)) {
            // With KEEP, a request already scheduled under "bi-worker-request" is left as is, so
            // repeated construction does not restart its 15-minute period.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    "bi-worker-request",
                    ExistingPeriodicWorkPolicy.KEEP,
                    PeriodicWorkRequestBuilder<CoroutineBIWorker>(
                        15,
                        TimeUnit.MINUTES
                    )
                        .setConstraints(constraints)
                        .addTag("periodic")
                        .build()
                )
        }
    }

    override fun track(event: String, type: String?, tags: List<ISTag<*>>) {
        // Tags are dropped without being queued when BI is unavailable.
        if (hasBI(networkManager = networkManager)) {
            // Each call launches in a new IO scope, so track returns at once and the job is tied
            // to no lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                // The event name is passed as type. The type argument is not forwarded.
                trackBlock(
                    tags = tags,
                    type = event,
                    sdkTagDelegate = this@BIDelegate,
                )
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Delegated to the DefaultSDKTagDelegate
    ///////////////////////////////////////////////////////////////////////////

    override fun initDebug(context: Context, enable: Boolean) {
        // Everything except track is delegated unchanged to the default delegate.
        defaultSDKTagDelegate.initDebug(context, enable)
    }

    override fun registerAdditionalInstance(key: String) {
        defaultSDKTagDelegate.registerAdditionalInstance(key)
    }

    override fun removeAdditionalInstances() {
        defaultSDKTagDelegate.removeAdditionalInstances()
    }

    override fun getUserProperties(): Map<String, Any> = defaultSDKTagDelegate.getUserProperties()

    override fun updateUserProperties(value: Map<String, Any>) {
        defaultSDKTagDelegate.updateUserProperties(value = value)
    }

    override fun getCustomParams(withInterval: Boolean): List<ISTag<*>> {
        return defaultSDKTagDelegate.getCustomParams(withInterval)
    }

    override fun getDeviceId(): String? = defaultSDKTagDelegate.getDeviceId()

    override fun getMode(mapped: String?): String? {
        return defaultSDKTagDelegate.getMode(mapped)
    }
}
