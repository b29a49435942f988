package com.calberio.design.compose.transport.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.calberio.core.data.transport.getCapitalizedModeName
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.util.BucketHelper
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes

/**
 * Mode represents a generic transport mode using an icon displayed as a circle
 * These icons can be configured by the customer using a URL.
 *
 * Example:
 *      Mode(Modes.TRAM)
 *
 * @param [mode] The magic number identifying the mode @see[Modes]
 * @param [modifier] is the modifier to apply to this layout
 * @param [iconName] is the icon to display for the current mode, customer specific. If null the default icon circled should be used
 * @param [brand] the [AppNetwork.Operator] brand; not used for rendering
 * @param [small] defines if it should be displayed using small icons
 */
@Suppress("UnusedInkWell")
@Composable
public fun Mode(
    mode: Modes,
    modifier: Modifier = Modifier,
    iconName: String? = null,
    brand: AppNetwork.Operator? = null,
    small: Boolean = false
) {
    // Side length of the icon: 32dp normally, 20dp when small.
    var size = 32.dp
    if (small) {
        size = 20.dp
    }

    // With no iconName the bundled circle drawable is drawn directly. Otherwise the icon is loaded
    // from the URL built by BucketHelper, and the same circle drawable is shown if that load
    // fails, so a mode always has an icon.
    val painter = if (iconName == null) {
        rememberDrawablePainter(drawable = getDrawableCircle(mode, LocalContext.current))
    } else rememberImagePainter(
        request = ImageRequest.Builder(
            LocalContext.current
        )
            .data(BucketHelper.getModeIconUrl(iconName, LocalContext.current))
            .error(getDrawableCircle(mode, LocalContext.current)).build(),
        imageLoader = LocalImageLoader.current,
        onExecute = ImagePainter.ExecuteCallback.Default
    )

    val context = LocalContext.current
    // Height is fixed and width is at least the height, so a square icon keeps its size and a
    // wider one grows sideways under FillHeight instead of being cropped.
    Image(
        painter,
        contentDescription = getCapitalizedModeName(mode, context.resources),
        modifier = modifier
            .height(size)
            .defaultMinSize(minWidth = size),
        contentScale = ContentScale.FillHeight
    )
}

@Preview
@Composable
fun ModeViewPreview() {
    // No iconName is given, so this shows the bundled circle icon.
    Mode(mode = Modes.BUS)
}
