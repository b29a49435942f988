/*
 * Renders one menu model entry by choosing a composable for its MenuItem subtype, resolving string
 * resources and forwarding a click callback that reports the original item. A CardGroup draws its
 * children inside an elevated Card by calling this function again for each child, so the layout
 * flags and the callback pass down unchanged. After drawing the item, the function may add a
 * divider based on the item and the one that follows it, so callers must pass the real next item
 * in display order.
 */
package com.calberio.menu.menu.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.calberio.core.domain.BuildParameterResolver
import com.calberio.design.compose.util.stringResource
import com.calberio.menu.R
import com.calberio.menu.menu.domain.uimodels.MenuItem

/**
 * nextItem is used only to choose the divider. Pass null for the last item, which means no
 * trailing divider is drawn.
 */
@Composable
fun MenuElement(
    item: MenuItem,
    nextItem: MenuItem?,
    divideBetweenItems: Boolean,
    showArrow: Boolean,
    requestedCardHeight: Dp,
    sideMargin: Dp,
    modifier: Modifier = Modifier,
    onMenuItemClicked: (MenuItem) -> Unit = {},
) {
    // The when has no else branch, so each MenuItem subtype must be handled here. Each branch
    // passes the item itself to onMenuItemClicked, not its target.
    when (item) {
        is MenuItem.Header -> {
            // The two conditions are exact opposites, so exactly one header variant is drawn. Only
            // the non-toolbar header gets the composedMenuElement factory and 48dp of top padding.
            if (item.appearAsToolbar) MenuHeaderToolbar(
                item.overrideLogoUrl,
                modifier = modifier
            )
            else if (!item.appearAsToolbar) MenuHeader(
                overrideLogoUrl = item.overrideLogoUrl,
                modifier = modifier
                    .composed(factory = composedMenuElement)
                    .padding(top = 48.dp)
            )
        }

        is MenuItem.Card -> MenuCard(
            title = stringResource(item.target.title),
            notificationsCount = if (BuildParameterResolver.displayDetailedNotificationCount(LocalContext.current))
                item.target.notificationCount
            else 0,
            iconResId = item.target.imageResId?.base,
            modifier = modifier.requiredHeight(requestedCardHeight),
            showArrow = showArrow,
            onCardClicked = { onMenuItemClicked(item) },
        )

        is MenuItem.CardSecondary -> MenuCardSecondary(
            title = stringResource(item.cardText),
            subtitle = item.cardSubtext?.let { stringResource(it) },
            iconId = item.icon,
            modifier = modifier,
            isLoading = item.loading,
            onCardClicked = { onMenuItemClicked(item) },
        )

        is MenuItem.CardWithButton -> MenuCardWithButton(
            externalText = stringResource(item.cardText),
            buttonText = item.buttonText?.let { stringResource(it) },
            modifier = modifier.padding(8.dp),
            onCardClicked = { onMenuItemClicked(item) }
        )

        is MenuItem.CategoryHeader -> MenuCategoryHeader(
            title = stringResource(item.title),
            iconId = item.icon,
            hasIcon = item.icon != null,
            modifier = modifier.padding(
                start = sideMargin,
                end = sideMargin,
                top = 16.dp,
                bottom = 0.dp,
            ),
            onClick = { onMenuItemClicked(item) }
        )

        is MenuItem.CardGroup -> {
            // The outer modifier is used only on the group Card, with vertical padding of 16dp and
            // horizontal padding of sideMargin. Children receive a fresh Modifier, so the caller's
            // modifier is never applied twice.
            Card(
                modifier = modifier
                    .padding(
                        vertical = 16.dp,
                        horizontal = sideMargin
                    )
                    .wrapContentHeight(),
                elevation = 2.dp,
            ) {
                // The Column stacks the children and any dividers they emit, so each divider
                // appears directly below its item.
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // nextItem comes only from this group's list. getOrNull gives null after the
                    // last child, so no divider follows the last card in a group, even if a card
                    // follows the group.
                    item.items.forEachIndexed { index, menuItem ->
                        MenuElement(
                            item = menuItem,
                            nextItem = item.items.getOrNull(index + 1),
                            divideBetweenItems = divideBetweenItems,
                            showArrow = showArrow,
                            requestedCardHeight = requestedCardHeight,
                            sideMargin = sideMargin,
                            modifier = Modifier,
                            onMenuItemClicked = onMenuItemClicked,
                        )
                    }
                }
            }
        }

        is MenuItem.Default -> {
            // clickable is applied before padding, so the touch area includes the 24dp horizontal
            // padding.
            MenuEntry(
                text = stringResource(item.target.title),
                modifier = Modifier
                    .clickable { onMenuItemClicked(item) }
                    .padding(
                        horizontal = 24.dp,
                    )
            )
        }

        is MenuItem.UserCard -> UserMenuCard(
            user = item.user,
            modifier = modifier
        ) { onMenuItemClicked(item) }

        is MenuItem.UserHeader -> MenuUserHeader(
            userName = item.user?.fullName
                ?: stringResource(R.string.nav_register),
            userLogged = item.user != null,
            modifier = modifier,
            onCardClicked = { onMenuItemClicked(item) }
        )
    }

    // Dividers are emitted after the item's own content, at the same level in the parent layout.
    if (divideBetweenItems) {
        // A plain divider only between two consecutive card-like items
        if (
            listOf(
                MenuItem.Card::class,
                MenuItem.CardWithButton::class,
                MenuItem.CardSecondary::class,
                MenuItem.UserCard::class,
            ).any { it == item::class }
            && nextItem != null
            && listOf(
                MenuItem.Card::class,
                MenuItem.CardWithButton::class,
                MenuItem.CardSecondary::class,
                MenuItem.UserCard::class,
            ).any { it == nextItem::class }
        ) {
            // Classes are compared exactly. For example, a Card followed by a UserCard gets this
            // divider, but a Card followed by a CategoryHeader or a Default does not.
            Divider()
        }
        // This check is independent of the card check above, so two Default entries in a row get
        // the inset divider instead.
        if (item is MenuItem.Default
            && nextItem is MenuItem.Default
        ) {
            // The 24dp horizontal inset matches MenuEntry's padding, so the line spans only the
            // text area.
            Divider(
                modifier = Modifier.padding(horizontal = 24.dp),
                color = MaterialTheme.colors.onPrimary,
            )
        }
    }

}
