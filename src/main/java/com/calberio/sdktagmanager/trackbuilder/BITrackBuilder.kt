/*
 * Sends a BI event to a delegate.
 */
package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag

/** A BI event: its name and tags, stored and uploaded by the BI delegate. */
class BITrackBuilder(var event: String?, var tags: List<ISTag<*>>?) {
    /**
     * A null name is sent as empty, null tags as none, and no type is passed.
     */
    fun executeTracking(delegate: SDKTagDelegate) {
        delegate.track(event.orEmpty(), null, tags.orEmpty())
    }
}
