/*
 * Shows a Material button that can put a loader in front of its content while a loading flag is
 * set. DefaultLoader composes ISLottieAnimation with the inline loader resource only when loading
 * is true. LoadableButton turns clicks off while loading and animates a spacer between the loader
 * and the content. Two previews render the idle state and a state-driven toggle.
 */
package com.calberio.design.compose.common

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calberio.design.R

@Composable
fun DefaultLoader(loading: Boolean, modifier: Modifier = Modifier) {
    // Nothing is composed when loading is false, so the default loader takes no width in the
    // button row.
    if (loading) {
        ISLottieAnimation(
            resId = R.raw.anim_loader_inline,
            modifier = modifier,
            iterations = Int.MAX_VALUE
        )
    }
}

@Composable
fun LoadableButton(
    loading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    loaderWidth: Dp = 24.dp,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    loader: @Composable RowScope.() -> Unit = { DefaultLoader(loading, Modifier.width(loaderWidth)) },
    content: @Composable RowScope.() -> Unit
) {
    // The spacer width eases toward loaderWidth or 0.dp whenever loading flips. With the default
    // width it moves from 0 to 24.dp, so the gap matches the loader width.
    val animation by animateDpAsState(targetValue = if (loading) loaderWidth else 0.dp)
    // The button cannot be clicked while it is loading
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !loading,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding
    ) {
        // The row order is loader, spacer, then content. When not loading, the default loader and
        // the zero-width spacer leave only the content visible.
        loader()
        Spacer(Modifier.width(animation))
        content()
    }
}

@Composable
@Preview
fun LoadableButtonPreviewNotLoading() {
    // Since loading is false, the target width is 0.dp, so the 12.dp loaderWidth never appears on
    // screen.
    LoadableButton(
        loading = false,
        onClick = {},
        loaderWidth = 12.dp
    ) {
        Text(text = "Not Loading")
    }
}

@Composable
@Preview
fun LoadableButtonLoading() {
    val loadingState = remember { mutableStateOf(true) }
    val loading = loadingState.value

    LoadableButton(
        loading = loading,
        onClick = {
            loadingState.value = !loading
        },
        loaderWidth = 24.dp,
        loader = {
            ISLottieAnimation(
                resId = R.raw.anim_loader_inline,
                modifier = Modifier.padding(end = 12.dp)
            )
        },
        content = {
            Text(text = "Loading")
        }
    )
}
