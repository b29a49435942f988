/*
 * Null-tolerant string helpers for colours and blank checks.
 */
package com.`is`.android.sharedextensions

import android.graphics.Color

/**
 * The colour this text gives ("#RRGGBB" or "RRGGBB"), or [default] when it gives none.
 */
fun String?.parseColor(default: Int): Int {
    if (isNullOrBlank()) return default
    return try {
        // A missing "#" is added, so "FF0000" parses as "#FF0000"; bad hex throws
        // IllegalArgumentException and gives default.
        Color.parseColor(if (startsWith("#")) this else "#$this")
    } catch (e: IllegalArgumentException) {
        default
    }
}

/** This text, or null when it is blank. */
fun String?.setNullIfBlank(): String? = this?.takeIf { it.isNotBlank() }

/**
 * Takes a nullable receiver: null counts as empty and gives false.
 */
fun CharSequence?.isNotEmpty(): Boolean = !isNullOrEmpty()
