/*
 * Builds a bottom sheet menu in code: a vertical LinearLayout of text rows, each with its item's
 * icon at the start. The layout is set as the dialog's content and shown at once, and the dialog
 * is returned so the caller can dismiss it.
 */
package com.calberio.core.ui.bottomsheetmenu

import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Icon and name are resource ids; onClick runs after the sheet has been dismissed.
 */
class BottomSheetMenuItem(@DrawableRes val iconRes: Int, @StringRes val nameRes: Int, val onClick: () -> Unit)

/**
 * A menu in a bottom sheet: one row per item, its icon and name; a tap closes the sheet and runs
 * the item.
 */
object BottomSheetMenu {

    fun show(activity: FragmentActivity, items: List<BottomSheetMenuItem>): BottomSheetDialog {
        val dialog = BottomSheetDialog(activity)
        // 16 dp converted to pixels: at density 2.0 this gives 32. The value is used both for the
        // row padding and for the gap between icon and text.
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val rows = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        items.forEach { item ->
            rows.addView(TextView(activity).apply {
                setText(item.nameRes)
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)
                compoundDrawablePadding = padding
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // Dismissing first lets the item open another dialog or screen without this
                    // sheet still on top.
                    dialog.dismiss()
                    item.onClick()
                }
            })
        }
        dialog.setContentView(rows)
        dialog.show()
        return dialog
    }
}
