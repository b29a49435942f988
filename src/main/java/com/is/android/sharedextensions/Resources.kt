package com.`is`.android.sharedextensions

import android.content.Context

/**
 * The id of the app's resource [name] of [type], or null when there is none.
 */
fun Context.getIdentifier(name: String, type: String = "string"): Int? =
    resources.getIdentifier(name, type, packageName).takeIf { it != 0 }
