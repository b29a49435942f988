/*
 * Fills all available space with a Material Surface in the background colour of the nearest
 * MaterialTheme, drawing content on top of it.
 */
package com.calberio.design.compose.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The screen's background, in the theme's background colour, under [content]. */
@Composable
fun BackgroundSurface(content: @Composable () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background, content = content)
}
