/*
 * Helpers that check a feature against the build's resources and reach other modules' screens by
 * class name through reflection. This lets a module open a screen it does not compile against.
 */
package com.calberio.core.util

import android.content.Context
import androidx.fragment.app.Fragment
import com.calberio.log.Timber
import com.`is`.android.sharedextensions.getIdentifier
import com.ncapdevi.fragnav.NavController

/**
 * Whether this build has [feature]: its bool resource "feature_<key>", else [default].
 */
fun Context.hasFeature(feature: Feature.FeatureInfo, default: Boolean = false): Boolean =
    getIdentifier("feature_${feature.key}", "bool")?.let { resources.getBoolean(it) } ?: default

fun hasFeature(context: Context, feature: Feature.FeatureInfo): Boolean = context.hasFeature(feature)

/**
 * The class [name], which feature modules use to reach each other's screens; throws when this
 * build lacks it.
 */
fun getFragmentWithName(name: String): Class<*> = Class.forName(name)

/**
 * The cast is unchecked: Class.forName only proves that the class exists, not that it extends
 * Fragment.
 */
@Suppress("UNCHECKED_CAST")
fun getRawFragmentWithName(name: String): Class<out Fragment> = Class.forName(name) as Class<out Fragment>

/**
 * Shows the screen [className]; logs and stays when this build lacks it.
 */
fun NavController.navigateToFeatureFragment(className: String) {
    try {
        // newInstance needs a public no-argument constructor. A missing class or an unusable
        // constructor raises a ReflectiveOperationException, which is caught below.
        navigate(getRawFragmentWithName(className).newInstance())
    } catch (e: ReflectiveOperationException) {
        Timber.w(e)
    }
}
