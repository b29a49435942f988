/*
 * Footer box view and its RecyclerView holder for the roadmap timeline.
 * TimelineFooterItemBoxExpandable lays out a header row (a 24 dp icon, two text lines that take
 * the free width, a tag and a 24 dp info icon) above a container for details. bindItem refills the
 * box on every bind. It also wires a header tap that toggles the details, records the new state in
 * the shared TimelineStates, tracks the tap and tells the listener.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.base

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.R
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates

/** A box of the timeline's footer: its icon, two lines and tag, an info icon, and details that a tap opens. */
class TimelineFooterItemBoxExpandable(context: Context) : LinearLayout(context) {
    val icon = ImageView(context)
    val line1 = TextView(context)
    val line2 = TextView(context)
    val tag = TextView(context)
    private val infoIcon = ImageView(context).apply {
        setImageResource(R.drawable.ic_icon_infos)
        contentDescription = context.getString(R.string.roadmap_fare_information)
    }
    val header = LinearLayout(context)
    val expanded = FrameLayout(context)

    init {
        orientation = VERTICAL
        val padding = context.dp2px(12)
        setPadding(padding, padding, padding, padding)
        header.gravity = Gravity.CENTER_VERTICAL
        // Inside a LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams, so the
        // weight below applies.
        header.addView(icon, LayoutParams(context.dp2px(24), context.dp2px(24)))
        header.addView(LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(padding, 0, padding, 0)
            addView(line1)
            addView(line2)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(tag)
        header.addView(infoIcon, LayoutParams(context.dp2px(24), context.dp2px(24)))
        addView(header)
        addView(expanded)
    }

    fun setInfoIconVisible(visible: Boolean) {
        infoIcon.isVisible = visible
    }

    fun setOnInfoIconClickListener(listener: (View) -> Unit) = infoIcon.setOnClickListener(listener)
}

/**
 * The holder of a footer box: a tap on the box opens or closes its details, kept in the timeline's
 * states, and tells the listener.
 */
open class TimelineFooterBaseBoxExpandableHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(TimelineFooterItemBoxExpandable(parent.context).apply {
        /**
         * Full list width, so every box spans the timeline.
         */
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {

    // The cast always holds because the constructor passes exactly this view type.
    val timelineFooterItemBoxExpandable = itemView as TimelineFooterItemBoxExpandable

    fun bindItem(
        timelineStates: TimelineStates,
        timelineListener: RoadmapV2TimelineListener,
        itemId: String,
        line1: String,
        line2: String,
        tagNumber: String?,
        iconId: Int,
        iconColor: Int,
        isBackgroundTransparent: Boolean,
        expandedView: View?,
        hasInfoIcon: Boolean,
        sdkTagManager: SDKTagManager,
    ) = with(timelineFooterItemBoxExpandable) {
        this.line1.text = line1
        this.line2.text = line2
        // An empty second line is hidden rather than left as blank space.
        this.line2.isVisible = line2.isNotEmpty()
        tag.text = tagNumber
        tag.isVisible = !tagNumber.isNullOrEmpty()
        icon.setImageResource(iconId)
        // iconColor is a color resource id, resolved through the context, not a color value.
        icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, iconColor))
        // Both branches set the background because holders are reused and must not keep the
        // previous item's look.
        if (isBackgroundTransparent) background = null else setBackgroundColor(ContextCompat.getColor(context, R.color.light_background))
        setInfoIconVisible(hasInfoIcon)
        // Clears the details left by a previous bind. The view passed in must have no parent, or
        // addView throws.
        expanded.removeAllViews()
        expandedView?.let { expanded.addView(it) }
        // Details show only when there are some and their id is in the shared set, so the open
        // state survives rebinding.
        expanded.isVisible = expandedView != null && itemId in timelineStates.expandedItems
        header.setOnClickListener {
            // Without details the tap does nothing: no toggle, no tracking and no callback.
            if (expandedView == null) return@setOnClickListener
            // add returns true when the id was absent, which opens the item. If the id was
            // present, add returns false and the successful remove makes open false. Example: a
            // closed "fare" item is added and opens; a second tap removes it and it closes.
            val open = timelineStates.expandedItems.add(itemId) || !timelineStates.expandedItems.remove(itemId)
            expanded.isVisible = open
            // Sends a tracking event under the item id on every toggle, whether it opens or
            // closes.
            sdkTagManager.track(itemId) { mixpanel(itemId) }
            // Told after the set has changed, with the new state.
            timelineListener.onItemExpandChanged(itemId, open)
        }
    }
}
