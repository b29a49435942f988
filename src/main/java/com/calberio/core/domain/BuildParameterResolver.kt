/*
 * Reads the build's on/off parameters as boolean resources looked up by name at runtime. Each
 * public function names one resource and delegates to the private flag extension.
 */
package com.calberio.core.domain

import android.content.Context
import com.`is`.android.sharedextensions.getIdentifier

/**
 * The parameters this build was made with: bool resources of the same name, false when absent.
 */
object BuildParameterResolver {
    fun hasLoginFeature(context: Context) = context.flag("has_login_feature")

    fun hasLoginFeatureInDemoModeOnly(context: Context) = context.flag("has_login_feature_in_demo_mode_only")

    fun isDemoMode(context: Context) = context.flag("is_demo_mode")

    fun displayDetailedNotificationCount(context: Context) = context.flag("display_detailed_notification_count")

    /**
     * When getIdentifier gives no id, the flag reads false instead of throwing.
     */
    private fun Context.flag(name: String): Boolean = getIdentifier(name, "bool")?.let(resources::getBoolean) ?: false
}
