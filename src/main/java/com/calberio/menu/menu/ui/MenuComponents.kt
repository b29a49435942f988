/*
 * Composables that draw each kind of account-menu row. Most rows go through the private MenuRow,
 * which lays out an optional icon, a fixed gap, a text column that takes the free width and
 * optional trailing content, and makes the whole padded row clickable. Logos go through Logo,
 * which loads a URL with Coil. Each composable takes a modifier from its caller and adds its own
 * padding and size on top.
 */
package com.calberio.menu.menu.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.calberio.menu.R
import com.calberio.model.authentication.data.user.UserInfo

/** Gives a menu element the full width of the menu. */
val composedMenuElement: @Composable Modifier.() -> Modifier = { fillMaxWidth() }

/**
 * Draws nothing for a null URL; the height is given in dp.
 */
@Composable
private fun Logo(url: String?, height: Int, modifier: Modifier) {
    if (url != null) Image(rememberImagePainter(url), contentDescription = null, modifier = modifier.height(height.dp))
}

/**
 * The toolbar logo is 56dp high with 8dp padding, while the header logo below is 96dp high with
 * 16dp padding.
 */
@Composable
fun MenuHeaderToolbar(overrideLogoUrl: String?, modifier: Modifier) = Logo(overrideLogoUrl, 56, modifier.padding(8.dp))

@Composable
fun MenuHeader(overrideLogoUrl: String?, modifier: Modifier) = Logo(overrideLogoUrl, 96, modifier.padding(16.dp))

/**
 * The spacer is there even without an icon. Text then starts 32dp from the edge (16dp of row
 * padding plus the 16dp spacer), instead of 56dp when there is a 24dp icon.
 */
@Composable
private fun MenuRow(iconId: Int?, modifier: Modifier, onClick: () -> Unit, end: @Composable () -> Unit = {}, text: @Composable () -> Unit) {
    // clickable comes before padding, so the 16dp margin is tappable too.
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        iconId?.let { Icon(painterResource(it), contentDescription = null, modifier = Modifier.size(24.dp)) }
        Spacer(Modifier.width(16.dp))
        // Weight 1f gives the text all the free width, which pushes the end content to the row's
        // end.
        Column(Modifier.weight(1f)) { text() }
        end()
    }
}

/**
 * The count shows only when it is above zero, in the primary colour, before the optional arrow.
 */
@Composable
fun MenuCard(title: String, notificationsCount: Int, iconResId: Int?, modifier: Modifier, showArrow: Boolean, onCardClicked: () -> Unit) =
    MenuRow(iconResId, modifier, onCardClicked, end = {
        if (notificationsCount > 0) Text(notificationsCount.toString(), color = MaterialTheme.colors.primary)
        if (showArrow) Icon(Icons.Outlined.ArrowForward, contentDescription = null)
    }) { Text(title, style = MaterialTheme.typography.subtitle1) }

@Composable
fun MenuCardSecondary(title: String, subtitle: String?, iconId: Int?, modifier: Modifier, isLoading: Boolean, onCardClicked: () -> Unit) =
    MenuRow(iconId, modifier, onCardClicked) {
        Text(title, style = MaterialTheme.typography.body1)
        subtitle?.let { Text(it, style = MaterialTheme.typography.caption) }
        // While loading, a plain ellipsis line is added under the text.
        if (isLoading) Text("…")
    }

/**
 * Only the button reacts to taps, so with a null buttonText nothing here is clickable.
 */
@Composable
fun MenuCardWithButton(externalText: String, buttonText: String?, modifier: Modifier, onCardClicked: () -> Unit) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(externalText, style = MaterialTheme.typography.subtitle1)
        buttonText?.let { Button(onClick = onCardClicked) { Text(it) } }
    }
}

/**
 * Only the icon is clickable, not the title. The icon shows only when hasIcon is true and iconId
 * is not null.
 */
@Composable
fun MenuCategoryHeader(title: String, iconId: Int?, hasIcon: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, style = MaterialTheme.typography.h6, modifier = Modifier.weight(1f))
        if (hasIcon && iconId != null) {
            Icon(painterResource(iconId), contentDescription = null, modifier = Modifier.size(24.dp).clickable(onClick = onClick))
        }
    }
}

/**
 * A line of text at full width that does not respond to taps.
 */
@Composable
fun MenuEntry(text: String, modifier: Modifier) {
    Text(text, modifier = modifier.fillMaxWidth().padding(vertical = 16.dp), style = MaterialTheme.typography.body1)
}

/**
 * A null user shows the register text and no email; a user without an email shows only the name.
 */
@Composable
fun UserMenuCard(user: UserInfo.Default?, modifier: Modifier, onClick: () -> Unit) =
    MenuRow(R.drawable.ic_menu_account, modifier, onClick) {
        Text(user?.fullName ?: stringResource(R.string.nav_register), style = MaterialTheme.typography.subtitle1)
        user?.email?.let { Text(it, style = MaterialTheme.typography.caption) }
    }

/**
 * When userLogged is false, a login hint line follows the name.
 */
@Composable
fun MenuUserHeader(userName: String, userLogged: Boolean, modifier: Modifier, onCardClicked: () -> Unit) =
    MenuRow(R.drawable.ic_menu_account, modifier, onCardClicked) {
        Text(userName, style = MaterialTheme.typography.h6)
        if (!userLogged) Text(stringResource(R.string.menu_login_hint), style = MaterialTheme.typography.caption)
    }
