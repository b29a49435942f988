/*
 * Implements SDKTagDelegate as a no-op: tracking, debug setup and user-property updates do
 * nothing, every lookup returns null or an empty collection, and the additional-instance methods
 * keep the interface's empty defaults.
 */
package com.calberio.sdktagmanager

import android.content.Context
import com.calberio.sdktagmanager.tags.ISTag

/**
 * Internal, so only this module can create it.
 */
internal class DefaultSDKTagDelegate : SDKTagDelegate {

    override fun track(event: String, type: String?, tags: List<ISTag<*>>) {
        // NOP
    }

    override fun initDebug(context: Context, enable: Boolean) {
        // NOP
    }

    override fun getMode(mapped: String?): String? {
        return null
    }

    override fun getCustomParams(withInterval: Boolean): List<ISTag<*>> {
        return emptyList()
    }

    override fun getUserProperties(): Map<String, Any> {
        return emptyMap()
    }

    override fun getDeviceId(): String? {
        return null
    }

    override fun updateUserProperties(value: Map<String, Any>) {
        // NOP
    }
}
