package com.`is`.android.sharedextensions

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.getCompatColor(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)
