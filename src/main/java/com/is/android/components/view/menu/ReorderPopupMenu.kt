/*
 * A popup menu over one list row that hides the moves which would leave the list and turns the
 * chosen entry into a call on the listener with row positions.
 */
package com.`is`.android.components.view.menu

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import com.`is`.android.R

/**
 * The menu of a row of a list of [itemCount] rows, at [position]: remove it, or move it up or down
 * (only where it can go).
 */
class ReorderPopupMenu(
    context: Context,
    anchor: View,
    menuRes: Int,
    itemCount: Int,
    private val position: Int,
    private val listener: OnReorderListener,
) : PopupMenu(context, anchor) {

    /**
     * Receives positions only; the menu itself never changes a list.
     */
    interface OnReorderListener {
        fun onRemoveItem(position: Int)
        fun onSwapItems(fromPos: Int, newPos: Int)
    }

    init {
        inflate(menuRes)
        // Looked up with ?. so a menu resource without these entries still works; with 3 rows,
        // position 0 hides up, position 2 hides down, and a single row hides both.
        menu.findItem(R.id.action_move_up)?.isVisible = position > 0
        menu.findItem(R.id.action_move_down)?.isVisible = position < itemCount - 1
    }

    /** Runs the reorder entry [item]; false for any other entry. */
    fun onReorderMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_remove -> listener.onRemoveItem(position)
            // position - 1 and position + 1 stay within 0..itemCount-1 only because init hid the
            // entries at the ends.
            R.id.action_move_up -> listener.onSwapItems(position, position - 1)
            R.id.action_move_down -> listener.onSwapItems(position, position + 1)
            else -> return false
        }
        return true
    }
}
