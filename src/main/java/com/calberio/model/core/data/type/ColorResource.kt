package com.calberio.model.core.data.type

import androidx.annotation.ColorRes

/** A colour to show, as a colour resource. */
data class ColorResource(@ColorRes val colorRes: Int)
