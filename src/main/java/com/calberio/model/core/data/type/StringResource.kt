/*
 * Holds a text to resolve later against a Context. It is either a literal or a resource with
 * format arguments, resource arguments or a plural count. getString uses the first of these that
 * is set.
 */
package com.calberio.model.core.data.type

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text to show: a string resource, or a literal string.
 */
data class StringResource(
    @StringRes val stringRes: Int? = null,
    val stringStr: String? = null,
    val args: Array<out Any>? = null,
    val pluralsRes: Int? = null,
    val value: Int? = null,
    @StringRes val argsRes: IntArray? = null,
) {
    constructor(@StringRes stringRes: Int) : this(stringRes, null)

    constructor(stringStr: String) : this(null, stringStr)

    /** The string [stringRes] formatted with the strings [formatArgsRes]. */
    constructor(@StringRes stringRes: Int, @StringRes vararg formatArgsRes: Int) : this(stringRes, argsRes = formatArgsRes)

    /** The text in the context's language; empty when there is none. */
    fun getString(context: Context): String = when {
        // A literal wins over any resource, whatever else is set.
        stringStr != null -> stringStr
        // args needs stringRes set, or the !! throws.
        args != null -> context.getString(stringRes!!, *args)
        // Each argument resource is turned into its text first. For example,
        // StringResource(R.string.a, R.string.b) formats a with the text of b.
        argsRes != null -> context.getString(stringRes!!, *argsRes.map(context::getString).toTypedArray())
        // value picks the plural form and also fills its placeholder. pluralsRes must be set.
        value != null -> context.resources.getQuantityString(pluralsRes!!, value, value)
        stringRes != null -> context.getString(stringRes)
        else -> ""
    }
}
