/*
 * Flattens BI tags into a key-to-value map and saves it through the repository.
 */
package com.calberio.bicollector.usecases

import com.calberio.repository.bicollector.BIRepository
import com.calberio.sdktagmanager.tags.ISTag

class SendTagsBIUseCase(private val repository: BIRepository) {

    /** Keeps the tags of an event of [type] locally, to be sent by the next sync. */
    suspend operator fun invoke(type: String, tags: List<ISTag<*>>, deviceId: String?) {
        // On duplicate keys, the last tag's value wins.
        repository.saveBITag(type, tags.associate { it.key to it.value }, deviceId)
    }
}
