/*
 * Bundles the Material `Colors` with extra surface and toolbar colors and makes them available to
 * composables through a static composition local. The local defaults to a light palette built from
 * `defaultTheme`. Callers read it as `MaterialTheme.instantColors`, and `toolbarSurface` picks the
 * toolbar color in light mode and the plain surface color otherwise.
 */
package com.calberio.design.compose.util

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.calberio.design.compose.model.defaultTheme

/**
 * The forwarding getters read from `material` on every access, so `copy(material = ...)` also
 * changes what they return.
 */
data class InstantColors(
    val material: Colors,
    val greySurface: Color,
    val lightGreySurface: Color,
    val toolbar: Color,
    val onToolbar: Color
) {
    val primary: Color get() = material.primary
    val primaryVariant: Color get() = material.primaryVariant
    val secondary: Color get() = material.secondary
    val secondaryVariant: Color get() = material.secondaryVariant
    val background: Color get() = material.background
    val surface: Color get() = material.surface
    val error: Color get() = material.error
    val onPrimary: Color get() = material.onPrimary
    val onSecondary: Color get() = material.onSecondary
    val onBackground: Color get() = material.onBackground
    val onSurface: Color get() = material.onSurface
    val onError: Color get() = material.onError
    val isLight: Boolean get() = material.isLight
}

/**
 * The default lambda only runs when this local is read with no provider above, so it can refer to
 * `LightColorPalette`, which is declared below. Because the local is static, providing a new
 * palette recomposes the whole subtree under the provider.
 */
internal val LocalColors: ProvidableCompositionLocal<InstantColors> = staticCompositionLocalOf { LightColorPalette }

/**
 * `onToolbar` is fixed to white, while the other extra colors take the light variant of the
 * `defaultTheme` colors.
 */
internal val LightColorPalette = InstantColors(
    material = lightColors(),
    greySurface = defaultTheme.greySurfaceColor.light,
    lightGreySurface = defaultTheme.lightGreySurfaceColor.light,
    toolbar = defaultTheme.toolbarColor.light,
    onToolbar = Color.White
)

/**
 * Read-only composable getter that returns the nearest provided palette or the light default.
 */
val MaterialTheme.instantColors: InstantColors
    @Composable
    @ReadOnlyComposable
    get() = LocalColors.current

/**
 * With a dark palette (`isLight` false), this returns `surface` rather than `toolbar`.
 */
val InstantColors.toolbarSurface: Color
    get() = if (isLight) toolbar else surface
