/*
 * Builds the app's Material theme from a Theme model, animating every colour and corner size so
 * that a theme change fades in rather than switching at once. Each palette colour is read from the
 * model. It becomes an animation target, together with variant and contrasting colours derived
 * from it. The current animated values are packed into an InstantColors object. That object is
 * exposed both through LocalColors and as MaterialTheme colours, so both paths see the same
 * frame's values.
 */
package com.calberio.design.compose.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.model.Theme
import com.calberio.design.compose.model.defaultTheme
import com.calberio.design.compose.model.getFontFamily
import com.calberio.design.compose.model.getShape
import com.calberio.design.compose.util.InstantColors
import com.calberio.design.compose.util.LocalColors
import com.calberio.design.compose.util.onColor
import com.calberio.design.compose.util.variantColor

@Composable
fun InstantTheme(
    theme: Theme = defaultTheme,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Colors are always resolved from the light palette.
    val primaryColor = theme.primaryColor.get(false)
    val onPrimaryColor = theme.onPrimaryColor.get(false)
    val secondaryColor = theme.secondaryColor.get(false)
    val toolbarColor = theme.toolbarColor.get(false)
    val surfaceColor = theme.surfaceColor.get(false)
    val greySurfaceColor = theme.greySurfaceColor.get(false)
    val lightGreySurfaceColor = theme.lightGreySurfaceColor.get(false)
    val backgroundColor = theme.backgroundColor.get(false)

    // Each call keeps its own animation state across recompositions, so when the target changes
    // the colour moves from its current value toward the new one.
    val animatedPrimaryColor = animateColorAsState(targetValue = primaryColor)
    // Variant and contrasting colours are computed from the target colour before animating, so
    // they animate alongside their base colour.
    val animatedPrimaryVariantColor = animateColorAsState(targetValue = primaryColor.variantColor())
    val animatedOnPrimaryColor = animateColorAsState(targetValue = onPrimaryColor)
    val animatedSecondaryColor = animateColorAsState(targetValue = secondaryColor)
    val animatedSecondaryVariantColor = animateColorAsState(targetValue = secondaryColor.variantColor())
    // Unlike onPrimary, which comes from the model, onSecondary and the other on-colours below are
    // derived with onColor().
    val animatedOnSecondaryColor = animateColorAsState(targetValue = secondaryColor.onColor())
    val animatedToolbarColor = animateColorAsState(targetValue = toolbarColor)
    val animatedOnToolbarColor = animateColorAsState(targetValue = toolbarColor.onColor())
    val animatedSurfaceColor = animateColorAsState(targetValue = surfaceColor)
    val animatedOnSurfaceColor = animateColorAsState(targetValue = surfaceColor.onColor())
    val animatedGreySurfaceColor = animateColorAsState(targetValue = greySurfaceColor)
    val animatedLightGreySurfaceColor = animateColorAsState(targetValue = lightGreySurfaceColor)
    val animatedBackgroundColor = animateColorAsState(targetValue = backgroundColor)
    val animatedOnBackgroundColor = animateColorAsState(targetValue = backgroundColor.onColor())

    // Corner sizes are plain numbers turned into dp and animated the same way, so changing small
    // from 4 to 8 passes through the values in between.
    val smallAnimatedShapeSize = animateDpAsState(theme.smallShapeCornerSize.dp)
    val midAnimatedShapeSize = animateDpAsState(theme.mediumShapeCornerSize.dp)
    val largeAnimatedShapeSize = animateDpAsState(theme.largeShapeCornerSize.dp)

    // Reads the animated values on each recomposition, so this object is rebuilt every animation
    // frame; isLight is fixed to true to match the light palette above.
    val instantColor = InstantColors(
        material = Colors(
            primary = animatedPrimaryColor.value,
            primaryVariant = animatedPrimaryVariantColor.value,
            secondary = animatedSecondaryColor.value,
            secondaryVariant = animatedSecondaryVariantColor.value,
            background = animatedBackgroundColor.value,
            surface = animatedSurfaceColor.value,
            error = Color(0xFFB00020),
            onPrimary = animatedOnPrimaryColor.value,
            onSecondary = animatedOnSecondaryColor.value,
            onBackground = animatedOnBackgroundColor.value,
            onSurface = animatedOnSurfaceColor.value,
            onError = Color.White,
            isLight = true,
        ),
        toolbar = animatedToolbarColor.value,
        onToolbar = animatedOnToolbarColor.value,
        greySurface = animatedGreySurfaceColor.value,
        lightGreySurface = animatedLightGreySurfaceColor.value
    )

    // The colours are provided before MaterialTheme, so content can read toolbar and grey surface
    // colours that Material's Colors has no slot for.
    CompositionLocalProvider(LocalColors provides instantColor) {
        // Typography changes only the default font family; each shape size is passed through the
        // theme's corner family with its animated dp value.
        MaterialTheme(
            colors = instantColor.material,
            typography = Typography(defaultFontFamily = theme.fontFamily.getFontFamily()),
            shapes = Shapes(
                small = theme.shapeCornerFamily.getShape(smallAnimatedShapeSize.value),
                medium = theme.shapeCornerFamily.getShape(midAnimatedShapeSize.value),
                large = theme.shapeCornerFamily.getShape(largeAnimatedShapeSize.value)
            ),
            content = content
        )
    }
}
