/*
 * Routes tracking calls to up to five optional delegates and skips any that are null. track builds
 * a TrackBuilder from a DSL block and hands it every delegate. User-property updates reach only
 * the mixpanel delegate, while debug, mode and custom-param calls reach only the xiti ones. One
 * event-sent listener is passed to each TrackBuilder.
 */
package com.calberio.sdktagmanager

import android.content.Context
import com.calberio.sdktagmanager.tags.ISTag

class SDKTagManager constructor(
    val xitiDelegate: SDKTagDelegate?,
    val xitiTicketingDelegate: SDKTagDelegate?,
    val mixpanelDelegate: SDKTagDelegate?,
    val biDelegate: SDKTagDelegate?,
    val batchDelegate: SDKTagDelegate?
) {

    /**
     * No-op by default. Registering replaces it rather than adding to it, and each TrackBuilder
     * captures the value that is current when it is made.
     */
    private var onEventSentListener: (String, String, Map<String, Any?>) -> Unit = { _, _, _ -> }

    fun registerOnEventSentListener(block: (String, String, Map<String, Any?>) -> Unit) {
        onEventSentListener = block
    }

    /**
     * The event name is empty, so sub-builder calls that fall back to it get an empty name.
     */
    fun track(block: TrackBuilder.() -> Unit) = track("", block)

    fun updateUserProperties(
        value: Map<String, Any>,
        block: UserPropertiesBuilder.() -> Unit
    ) {
        UserPropertiesBuilder(value).apply(block)
            .updateUserProperties(mixpanelDelegate)
    }

    fun track(event: String, block: TrackBuilder.() -> Unit) {
        TrackBuilder(event, onEventSentListener).apply(block).executeTracking(
            xitiDelegate = xitiDelegate,
            xitiTicketingDelegate = xitiTicketingDelegate,
            mixPanelDelegate = mixpanelDelegate,
            biDelegate = biDelegate,
            batchDelegate = batchDelegate
        )
    }

    fun registerAdditionalMixpanelInstance(mixpanelKey: String) {
        mixpanelDelegate?.registerAdditionalInstance(mixpanelKey)
    }

    fun removeAdditionalMixpanelInstances() {
        mixpanelDelegate?.removeAdditionalInstances()
    }

    fun initDebug(context: Context, enable: Boolean) {
        xitiDelegate?.initDebug(context, enable)
        xitiTicketingDelegate?.initDebug(context, enable)
    }

    fun getMode(mapped: String?): String? = xitiDelegate?.getMode(mapped)

    /**
     * Returns the text after the first ':'. When there is no ':', indexOf gives -1, +1 makes it 0,
     * and takeIf turns that into null. Examples: "A:B" gives index 1, then 2, then "B"; "AB" gives
     * null; "A:" gives "".
     */
    fun getMainLine(subLine: String?): String? =
        subLine?.indexOf(':')
            ?.plus(1)
            ?.takeIf { it != 0 }
            ?.let { index -> subLine.substring(index) }

    fun getMainLineOrEmpty(subLine: String?): String = getMainLine(subLine).orEmpty()

    fun getCustomParams(): List<ISTag<*>> = xitiDelegate?.getCustomParams(false) ?: emptyList()

    companion object {
        const val batchDelegateName = "BatchDelegate"
        const val biDelegateName = "BIDelegate"
        const val mixpanelDelegateName = "MixpanelDelegate"
        const val xitiDelegateName = "XitiDelegate"
        const val xitiTicketingDelegateName = "XitiTicketingDelegate"
    }

}
