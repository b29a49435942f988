/*
 * Sends a Mixpanel event with its extras to a delegate.
 */
package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag

/** A Mixpanel event: its name and its properties (extras). */
class MixpanelTrackBuilder(var event: String?, tags: List<ISTag<*>>?) {
    /**
     * Starts as the constructor's tags. setExtras replaces the whole list, and executeTracking
     * sends whatever is set at that moment.
     */
    private var _extras: List<ISTag<*>>? = tags
    val extras: List<ISTag<*>>? get() = _extras

    fun setExtras(extras: List<ISTag<*>>) {
        _extras = extras
    }

    fun executeTracking(delegate: SDKTagDelegate) {
        delegate.track(event.orEmpty(), null, extras.orEmpty())
    }
}
