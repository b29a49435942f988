/*
 * Sends a Batch event to a delegate with no type; a null name is sent as empty and null tags as
 * none.
 */
package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag

/** A Batch event: its name and tags. */
class BatchTrackBuilder(var event: String?, var tags: List<ISTag<*>>?) {
    fun executeTracking(delegate: SDKTagDelegate) {
        delegate.track(event.orEmpty(), null, tags.orEmpty())
    }
}
