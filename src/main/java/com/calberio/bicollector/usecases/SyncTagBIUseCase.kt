/*
 * Forwards a batch limit to the repository's BI tag sync and returns its Result unchanged.
 */
package com.calberio.bicollector.usecases

import com.calberio.core.utilities.result.Result
import com.calberio.repository.bicollector.BIRepository

class SyncTagBIUseCase(private val repository: BIRepository) {

    suspend operator fun invoke(limit: Int): Result<Unit> {
        return repository.syncBITag(limit)
    }
}
