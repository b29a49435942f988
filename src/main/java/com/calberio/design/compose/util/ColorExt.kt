package com.calberio.design.compose.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.lerp

/** The colour to write on this one: black on a light colour, white on a dark one. */
fun Color.onColor(): Color = if (luminance() > 0.5f) Color.Black else Color.White

/** The darker variant of this colour. */
fun Color.variantColor(): Color = lerp(this, Color.Black, 0.2f)
