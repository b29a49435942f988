/*
 * View visibility helpers and dp-to-pixel conversion, for a Context or an attached Fragment.
 */
package com.`is`.android.sharedextensions

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.calberio.design.tools.dp2px as designDp2px

/** Shown when [visible], else gone. */
fun View.visible(visible: Boolean) {
    // GONE, not INVISIBLE, so a hidden view takes no space in its layout.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Gone when [gone], else shown. */
fun View.gone(gone: Boolean) = visible(!gone)

fun Context.dp2px(dp: Int): Int = designDp2px(dp)

/**
 * requireContext throws when the fragment is detached.
 */
fun Fragment.dp2px(dp: Int): Int = requireContext().dp2px(dp)
