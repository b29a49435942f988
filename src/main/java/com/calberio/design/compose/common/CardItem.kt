/*
 * Draws a clickable list card with a title, an optional subtitle and caller-supplied slots on each
 * side, plus a non-clickable placeholder card that draws shimmer bars where the text would be.
 * Both use the same three private dimensions and the same modifier chain, so a placeholder and the
 * real card take the same outer size when one replaces the other. Two previews render each card
 * inside InstantTheme.
 */
package com.calberio.design.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calberio.design.compose.ui.ComposeShimmerBrush
import com.calberio.design.compose.ui.InstantTheme

/**
 * Shared outer inset for both cards; because it comes after the minimum size in the modifier
 * chain, the 62dp minimum includes this padding on both sides.
 */
private val cardPadding = 8.dp
private val cardMinHeight = 62.dp
private val cardContentPadding = 12.dp

/**
 * Card with onClick is an experimental Material API, hence the opt-in; the caller's modifier comes
 * first so its settings run before the card's own size and padding.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CardItem(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = MaterialTheme.typography.subtitle1,
    subTitle: String? = null,
    subTitleStyle: TextStyle = MaterialTheme.typography.body1,
    leftContent: @Composable () -> Unit = { },
    rightContent: @Composable () -> Unit = { }
) {
    Card(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(minHeight = cardMinHeight)
            .fillMaxWidth()
            .padding(cardPadding)
    ) {
        Row(
            modifier = Modifier
                .padding(cardContentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The side slots default to empty lambdas, so without them the text column spans the
            // whole row.
            leftContent()
            // weight(1f) gives the column only the width left after both side slots are measured,
            // so icons keep their natural size and the text is the part that gets cut.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With softWrap off the title stays on one line and is ellipsized at the column's
                // edge, so maxLines = 2 matters only if the string contains a line break.
                Text(
                    text = title,
                    style = titleStyle,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 2
                )
                // A null subtitle adds no Text at all, so the card is only as tall as the title
                // needs, within the 62dp minimum.
                subTitle?.let {
                    // The explicit 12.sp wins over the font size in subTitleStyle, so a caller's
                    // style can change weight or colour here but not size.
                    Text(
                        text = it,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 2,
                        style = subTitleStyle
                    )
                }
            }
            rightContent()
        }
    }
}

/**
 * Mirrors CardItem's layout without onClick, so the placeholder is not clickable; subTitle is a
 * flag for drawing the second bar.
 */
@Composable
fun CardItemShimmer(
    modifier: Modifier = Modifier,
    subTitle: Boolean = false,
    leftContent: @Composable () -> Unit = { },
    rightContent: @Composable () -> Unit = { },
) {
    Card(
        modifier = modifier
            .defaultMinSize(minHeight = cardMinHeight)
            .fillMaxWidth()
            .padding(cardPadding)
    ) {
        Row(
            modifier = Modifier
                .padding(cardContentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            leftContent()
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A 16dp bar stands in for the one-line title.
                Spacer(
                    modifier = Modifier
                        .background(ComposeShimmerBrush())
                        .height(16.dp)
                        .fillMaxWidth()
                )

                if (subTitle) {
                    // Puts a 1dp gap between the title bar and the 12dp subtitle bar.
                    Spacer(
                        modifier = Modifier
                            .size(1.dp)
                    )
                    Spacer(
                        modifier = Modifier
                            .background(ComposeShimmerBrush())
                            .height(12.dp)
                            .fillMaxWidth()
                    )
                }
            }
            rightContent()
        }
    }
}


/**
 * The preview passes a long title and subtitle so the single-line ellipsis and the right-hand
 * arrow show together.
 */
@Preview
@Composable
fun CardItemPreview() {
    InstantTheme {
        CardItem(
            title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit",
            onClick = {},
            modifier = Modifier.padding(16.dp),
            subTitle = "Sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
            rightContent = {
                Icon(
                    imageVector = Icons.Outlined.ArrowForward,
                    contentDescription = null
                )
            }
        )
    }
}

@Preview
@Composable
fun CardItemShimmerPreview() {
    InstantTheme {
        CardItemShimmer(
            modifier = Modifier.padding(16.dp),
            subTitle = true
        )
    }
}
