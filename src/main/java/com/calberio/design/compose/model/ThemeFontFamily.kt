/*
 * Maps each theme font choice to a Compose FontFamily; only the platform default exists.
 */
package com.calberio.design.compose.model

import androidx.compose.ui.text.font.FontFamily

/** The font family a theme writes with. */
enum class ThemeFontFamily {
    Default
}

fun ThemeFontFamily.getFontFamily(): FontFamily = when (this) {
    ThemeFontFamily.Default -> FontFamily.Default
}
