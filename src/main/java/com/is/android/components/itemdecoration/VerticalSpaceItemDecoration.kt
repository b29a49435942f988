/*
 * Sets the same bottom offset for every row, the last one included, and no top or side offset, so
 * rows are separated by exactly space pixels.
 */
package com.`is`.android.components.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [space] pixels under each item of a list. */
class VerticalSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
