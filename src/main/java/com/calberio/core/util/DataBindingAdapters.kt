/*
 * @JvmStatic exposes setImageResource as a static Java method, the form that generated binding
 * code calls.
 */
package com.calberio.core.util

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** The setters the layouts' bindings call. */
object DataBindingAdapters {
    @JvmStatic
    fun setImageResource(view: ImageView, @DrawableRes resource: Int) = view.setImageResource(resource)
}
