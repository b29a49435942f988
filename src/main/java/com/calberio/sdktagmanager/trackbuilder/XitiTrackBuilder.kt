/*
 * Sends a Xiti event with its chapters turned into tags, to either the main or the ticketing
 * delegate.
 */
package com.calberio.sdktagmanager.trackbuilder

import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.tags.ISTag

/**
 * A Xiti event: its name, type (page or event) and chapters; a ticketing event goes to the
 * ticketing delegate.
 */
class XitiTrackBuilder(var event: String?, var tags: List<ISTag<*>>?) {
    var chapter1: String? = null
    var chapter2: String? = null
    var chapter3: String? = null
    var type: String? = null
    var ticketing: Boolean = false

    fun executeTracking(delegate: SDKTagDelegate, ticketingDelegate: SDKTagDelegate?) {
        // Unset chapters are skipped and the rest go before the tags. With chapter1 and chapter3
        // set, two chapter tags precede the builder's own. With ticketing on and no ticketing
        // delegate, nothing is sent.
        val chapters = listOf(XitiChapters.CHAPTER_1 to chapter1, XitiChapters.CHAPTER_2 to chapter2, XitiChapters.CHAPTER_3 to chapter3)
            .mapNotNull { (chapter, value) -> value?.let { BaseTag(chapter.value, it) } }
        (if (ticketing) ticketingDelegate else delegate)?.track(event.orEmpty(), type, chapters + tags.orEmpty())
    }
}
