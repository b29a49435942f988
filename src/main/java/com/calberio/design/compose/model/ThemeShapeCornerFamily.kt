/*
 * Maps each corner style to a Compose shape of the given corner size. Rounded gives the same
 * radius on all four corners.
 */
package com.calberio.design.compose.model

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

/** The corners of a theme's shapes. */
enum class ThemeShapeCornerFamily {
    Rounded
}

fun ThemeShapeCornerFamily.getShape(size: Dp): CornerBasedShape = when (this) {
    ThemeShapeCornerFamily.Rounded -> RoundedCornerShape(size)
}
