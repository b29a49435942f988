/*
 * Adds a BIDelegate extension that reads the device id from the tag delegate and passes it, with
 * the type and the tags, to sendTagsBILocal.
 */
package com.calberio.bicollector

import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.tags.ISTag

/**
 * Stores the [tags] of an event of [type] in the local BI store, with the device of
 * [sdkTagDelegate], until the worker uploads them.
 */
internal suspend fun BIDelegate.trackBlock(tags: List<ISTag<*>>, type: String, sdkTagDelegate: SDKTagDelegate) {
    sendTagsBILocal(type, tags, sdkTagDelegate.getDeviceId())
}
