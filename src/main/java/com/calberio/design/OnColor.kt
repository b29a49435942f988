package com.calberio.design

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** Black on a light colour, white on a dark one, for the colour's default state. */
fun ColorStateList.onColor(): ColorStateList =
    ColorStateList.valueOf(if (ColorUtils.calculateLuminance(defaultColor) > 0.5) Color.BLACK else Color.WHITE)
