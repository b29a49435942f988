/*
 * Runs the BI tag sync as a WorkManager coroutine job, sending at most MAX_BATCH_SIZE tags per run
 * and logging the outcome.
 */
package com.calberio.bicollector.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.calberio.bicollector.usecases.SyncTagBIUseCase
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CoroutineBIWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {
    /**
     * The use case is injected lazily, so Koin must be started before doWork first reads it.
     */
    private val syncTagBI: SyncTagBIUseCase by inject()

    override suspend fun doWork(): ListenableWorker.Result {
        syncTagBI.invoke(MAX_BATCH_SIZE).let { result ->
            if (result is com.calberio.core.utilities.result.Result.Success) {
                Timber.d("BI tag sent to the server")

            } else if (result is com.calberio.core.utilities.result.Result.Error) {
                Timber.d("Couldn't send BI tags")
            }

        }
        // Returns success whether the sync succeeded or returned an error, so WorkManager never
        // retries the work because of a sync error.
        return ListenableWorker.Result.success()

    }

    companion object {
        const val MAX_BATCH_SIZE = 20
    }
}
