/*
 * Hides the soft keyboard through the input method manager.
 */
package com.calberio.sdk.tools

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardTools {
    /** Hides the soft keyboard of the activity's focused view. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token to use, so nothing happens.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
