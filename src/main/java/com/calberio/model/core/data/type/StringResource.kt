package com.calberio.model.core.data.type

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
) {
    constructor(@StringRes stringRes: Int) : this(stringRes, null)

    constructor(stringStr: String) : this(null, stringStr)
}
