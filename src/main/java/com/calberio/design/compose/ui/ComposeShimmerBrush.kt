/*
 * Builds an animated gradient brush for shimmer placeholders. An infinite transition moves a float
 * from 0 to 1000 and back every 1200 ms. That value drives the gradient's end point along the
 * diagonal, while the start stays at (10,10).
 */
package com.calberio.design.compose.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.calberio.design.compose.util.instantColors

@Composable
fun ComposeShimmerBrush(
    colorSurface: Color = MaterialTheme.instantColors.greySurface,
): Brush {
    val transition = rememberInfiniteTransition()
    val translateAnimation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )
    // The alpha steps 0.9, 0.2, 0.9 put a faint band mid-gradient. At value 0 the end sits beside
    // the start, so the band is squeezed; at 1000 it spreads out to (1000,1000).
    return Brush.linearGradient(
        listOf(colorSurface.copy(alpha = 0.9f), colorSurface.copy(alpha = 0.2f), colorSurface.copy(alpha = 0.9f)),
        start = Offset(10f, 10f),
        end = Offset(translateAnimation.value, translateAnimation.value)
    )
}
