/*
 * Declares the contract each tracking backend fulfils so SDKTagManager can forward events, debug
 * setup, mode lookups and user properties without knowing the backend.
 */
package com.calberio.sdktagmanager

import android.content.Context
import com.calberio.sdktagmanager.tags.ISTag

interface SDKTagDelegate {

    fun track(
        event: String,
        type: String?,
        tags: List<ISTag<*>>
    )

    fun initDebug(
        context: Context,
        enable: Boolean
    )

    /**
     * Empty default bodies let implementations skip these two.
     */
    fun registerAdditionalInstance(key: String) {}

    fun removeAdditionalInstances() {}

    fun getMode(mapped: String?): String?

    fun getCustomParams(withInterval: Boolean): List<ISTag<*>>

    fun getUserProperties(): Map<String, @JvmSuppressWildcards Any>

    fun getDeviceId(): String?

    fun updateUserProperties(value: Map<String, Any>)
}
