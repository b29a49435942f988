package com.calberio.design.compose.model

import androidx.compose.ui.graphics.Color

/**
 * The theme used before one is read from resources or preferences: the colours of the design's
 * resources, with the fixed surfaces of ComposeViewModel.generateTheme.
 */
val defaultTheme = Theme(
    primaryColor = LightDarkColors(Color(0xFF1E6FD9), Color(0xFF1E6FD9)),
    onPrimaryColor = LightDarkColors(Color.White, Color.White),
    secondaryColor = LightDarkColors(Color(0xFF2E9E44), Color(0xFF2E9E44)),
    toolbarColor = LightDarkColors(Color(0xFF1E6FD9), Color(0xFF1E6FD9)),
    surfaceColor = LightDarkColors(Color.White, Color(0xFF121212)),
    greySurfaceColor = LightDarkColors(Color(0xFFFBFCFD), Color(0xFF040302)),
    lightGreySurfaceColor = LightDarkColors(Color(0xFFF5F5F5), Color(0xFF1F1F1F)),
    backgroundColor = LightDarkColors(Color(0xFFF2F4F7), Color(0xFF212121)),
    fontFamily = ThemeFontFamily.Default,
    shapeCornerFamily = ThemeShapeCornerFamily.Rounded,
    smallShapeCornerSize = 4,
    mediumShapeCornerSize = 8,
    largeShapeCornerSize = 0,
)
