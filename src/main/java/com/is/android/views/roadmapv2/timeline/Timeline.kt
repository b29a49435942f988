/*
 * Listener and shared state for timeline expansion: footer holders add and remove ids in
 * expandedItems, then tell the listener.
 */
package com.`is`.android.views.roadmapv2.timeline

/** Told when the user opens or closes an item of the roadmap's timeline. */
interface RoadmapV2TimelineListener {
    fun onItemExpandChanged(itemId: String, expanded: Boolean)
}

/** The items of the timeline that the user opened, by id; they stay open when the list is drawn again. */
class TimelineStates {
    val expandedItems = mutableSetOf<String>()
}
