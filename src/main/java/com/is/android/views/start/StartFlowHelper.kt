/*
 * Keeps one flag in the app's default shared preferences: isFirstLaunch answers true until
 * markStartFlowDone stores true, and false from then on, as nothing here clears it.
 */
package com.`is`.android.views.start

import androidx.preference.PreferenceManager
import com.`is`.android.ISApp

/** Whether the app is started for the first time: until a start flow has been done once. */
object StartFlowHelper {
    private const val KEY = "pref_start_flow_done"

    @JvmStatic
    fun isFirstLaunch(): Boolean = !preferences().getBoolean(KEY, false)

    fun markStartFlowDone() = preferences().edit().putBoolean(KEY, true).apply()

    private fun preferences() = PreferenceManager.getDefaultSharedPreferences(ISApp.getAppContext())
}
