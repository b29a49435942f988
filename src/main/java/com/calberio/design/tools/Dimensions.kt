package com.calberio.design.tools

import android.content.Context
import kotlin.math.roundToInt

/** [dp] density-independent pixels in pixels of this context's screen. */
fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
