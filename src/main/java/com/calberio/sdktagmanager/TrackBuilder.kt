/*
 * Collects per-backend tracking settings from a DSL and then sends them. Each of xiti, mixpanel,
 * bi and batch creates a sub-builder from an event name and the current tags, stores it in the
 * matching nullable field and runs the caller's block on it. SDKTagManager calls executeTracking
 * after the block, and it visits xiti, mixpanel, bi and batch in that order. A backend is tracked
 * only when both its delegate and its sub-builder exist, and the event-sent listener is notified
 * right after each backend is tracked.
 */
package com.calberio.sdktagmanager

import com.calberio.sdktagmanager.events.MixpanelEvents
import com.calberio.sdktagmanager.tags.ISTag
import com.calberio.sdktagmanager.trackbuilder.BITrackBuilder
import com.calberio.sdktagmanager.trackbuilder.BatchTrackBuilder
import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder
import com.calberio.sdktagmanager.trackbuilder.XitiTrackBuilder

class TrackBuilder internal constructor(
    var event: String,
    private val onEventSentListener: (String, String, Map<String, Any?>) -> Unit
) {

    private var _xiti: XitiTrackBuilder? = null
    private var _mixpanel: MixpanelTrackBuilder? = null
    private var _bi: BITrackBuilder? = null
    private var _batch: BatchTrackBuilder? = null
    /**
     * Tags are read when a sub-builder is created, so assign them before calling xiti, mixpanel,
     * bi or batch; later changes do not reach builders already made.
     */
    var tags: List<ISTag<*>> = emptyList()

    fun xiti(
        block: XitiTrackBuilder.() -> Unit
    ) = xiti(event, block)

    fun xiti(
        eventName: String,
        block: XitiTrackBuilder.() -> Unit = {}
    ) {
        // Calling this again replaces the earlier XitiTrackBuilder, so only the last one is
        // tracked. The same holds for the other sub-builders.
        block(XitiTrackBuilder(eventName, tags).also { _xiti = it })
    }

    fun mixpanel(
        eventName: String,
        block: MixpanelTrackBuilder.() -> Unit = {}
    ) {
        block(MixpanelTrackBuilder(eventName, tags).also { _mixpanel = it })
    }

    fun mixpanel(
        event: MixpanelEvents,
        block: MixpanelTrackBuilder.() -> Unit = {}
    ) = mixpanel(event.value, block)

    fun mixpanel(block: MixpanelTrackBuilder.() -> Unit) = mixpanel(event, block)

    fun bi(block: BITrackBuilder.() -> Unit) {
        block(BITrackBuilder(event, tags).also { _bi = it })
    }

    fun batch(block: BatchTrackBuilder.() -> Unit) {
        block(BatchTrackBuilder(event, tags).also { _batch = it })
    }

    fun batch(eventName: String, block: BatchTrackBuilder.() -> Unit = {}) {
        block(BatchTrackBuilder(eventName, tags).also { _batch = it })
    }

    internal fun executeTracking(
        xitiDelegate: SDKTagDelegate?,
        xitiTicketingDelegate: SDKTagDelegate?,
        mixPanelDelegate: SDKTagDelegate?,
        biDelegate: SDKTagDelegate?,
        batchDelegate: SDKTagDelegate?,
    ) {
        xitiDelegate?.let {
            // The ticketing delegate is reached only through this xiti path, so it is not called
            // when xitiDelegate is null.
            _xiti?.executeTracking(it, xitiTicketingDelegate)
            _xiti?.let {
                // The name joins the chapters and the event with ':' and keeps empty chapters. For
                // example, chapter1 "home" with the other chapters null and event "click" gives
                // "home:::click". Tags keyed chapter1 to chapter3 overwrite those entries, because
                // the right-hand map wins in +.
                onEventSentListener(
                    "xiti",
                    listOfNotNull(it.chapter1.orEmpty(), _xiti?.chapter2.orEmpty(), _xiti?.chapter3.orEmpty(), _xiti?.event).joinToString(":"),
                    mapOf(
                        "chapter1" to _xiti?.chapter1,
                        "chapter2" to _xiti?.chapter2,
                        "chapter3" to _xiti?.chapter3,
                    ) + (_xiti?.tags?.associate { tag -> tag.key to tag.value } ?: emptyMap())
                )
            }
        }

        mixPanelDelegate?.let {
            _mixpanel?.executeTracking(it)
            _mixpanel?.let {
                // user_properties is read after tracking. Because it sits on the right of +, it
                // overwrites any extra with the same key.
                onEventSentListener(
                    "mixpanel",
                    _mixpanel?.event.orEmpty(),
                    (_mixpanel?.extras?.associate { tag -> tag.key to tag.value } ?: emptyMap()) + mapOf(
                        "user_properties" to mixPanelDelegate.getUserProperties()
                    )
                )
            }
        }

        biDelegate?.let {
            _bi?.executeTracking(it)
            _bi?.let {
                // Same shape as mixpanel, but the map is built from tags rather than extras.
                onEventSentListener(
                    "bi",
                    _bi?.event.orEmpty(),
                    (_bi?.tags?.associate { tag -> tag.key to tag.value } ?: emptyMap()) + mapOf(
                        "user_properties" to biDelegate.getUserProperties()
                    )
                )
            }
        }

        batchDelegate?.let {
            _batch?.executeTracking(it)
            _batch?.let {
                onEventSentListener(
                    "batch",
                    _batch?.event.orEmpty(),
                    (_batch?.tags?.associate { tag -> tag.key to tag.value } ?: emptyMap()) + mapOf(
                        "user_properties" to batchDelegate.getUserProperties()
                    )
                )
            }
        }

    }

}
