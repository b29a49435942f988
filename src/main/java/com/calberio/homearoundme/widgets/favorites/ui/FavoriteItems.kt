/*
 * Defines the rows a favourites widget can list, each a WidgetItem that draws itself for
 * HomeWidgetsFragment. All three bind their callbacks, which take a NavigationFragment, to the
 * fragment as plain lambdas and hand them to the shared PlaceRow. A null "more" callback tells
 * PlaceRow to leave out the more button.
 */
package com.calberio.homearoundme.widgets.favorites.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calberio.homearoundme.R
import com.calberio.homearoundme.ui.widgets.HomeWidgetsFragment
import com.calberio.model.feature.homearoundme.WidgetItem
import com.ncapdevi.fragnav.NavigationFragment

/** A favourite place: a tap goes there, its "more" button offers to edit or delete it. */
data class Favorite(
    val id: String,
    val title: String,
    val description: String,
    val iconColor: Int?,
    val icon: Int,
    val onclick: (NavigationFragment) -> Unit,
    val onclickMore: (NavigationFragment) -> Unit,
) : WidgetItem {
    /**
     * Passes the stored icon colour, so the icon is tinted with it when it is set.
     */
    @Composable
    override fun ComposableItem(padding: PaddingValues, fragment: HomeWidgetsFragment) =
        PlaceRow(padding, icon, iconColor, title, description, { onclick(fragment) }) { onclickMore(fragment) }
}

/** The home or work slot while no favourite fills it: a tap creates it. */
data class UnsetFavorite(
    val labelName: Int,
    val icon: Int,
    val onClick: (NavigationFragment) -> Unit,
) : WidgetItem {
    /**
     * Passes no more callback, so this row has no more button. The label and the fixed "unset"
     * text come from string resources, and a null colour gives the theme's primary tint.
     */
    @Composable
    override fun ComposableItem(padding: PaddingValues, fragment: HomeWidgetsFragment) =
        PlaceRow(padding, icon, null, stringResource(labelName), stringResource(R.string.home_widget_unset), { onClick(fragment) }, null)
}

/** A place of the search history: a tap goes there, its "more" button adds it to the favourites or deletes it. */
data class Recent(
    val id: String,
    val title: String,
    val description: String,
    val onClick: (NavigationFragment) -> Unit,
    val onclickMore: (NavigationFragment) -> Unit,
) : WidgetItem {
    /**
     * Always drawn with the recent icon and the primary tint.
     */
    @Composable
    override fun ComposableItem(padding: PaddingValues, fragment: HomeWidgetsFragment) =
        PlaceRow(padding, R.drawable.ic_recent, null, title, description, { onClick(fragment) }) { onclickMore(fragment) }
}

/**
 * Draws a place as one tappable row: the icon, then the title with an optional description, then
 * an optional more button at the end.
 */
@Composable
private fun PlaceRow(
    padding: PaddingValues,
    icon: Int,
    iconColor: Int?,
    title: String,
    description: String,
    onClick: () -> Unit,
    onMore: (() -> Unit)?,
) {
    // clickable comes before both paddings, so the tap area and ripple cover the caller's padding
    // and the inner 12dp by 8dp padding as well.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(padding).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A colour resource id, when given, is resolved with colorResource; otherwise the theme's
        // primary colour tints the icon.
        Icon(
            painterResource(icon), contentDescription = null, Modifier.size(24.dp),
            tint = iconColor?.let { colorResource(it) } ?: MaterialTheme.colors.primary,
        )
        // The weight takes all the width that the icon and the button leave, which pushes the more
        // button to the row's end.
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(title, style = MaterialTheme.typography.subtitle1)
            // An empty description draws no second line, so the row shrinks to the title's height.
            if (description.isNotEmpty()) Text(description, style = MaterialTheme.typography.body2)
        }
        if (onMore != null) {
            // The button consumes its own taps, so pressing it runs onMore and not the row's
            // onClick.
            IconButton(onClick = onMore) { Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.home_widget_more)) }
        }
    }
}
