package com.calberio.homearoundme.ui.widgets

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** The search bar: at the top of the sheet, across it. */
internal fun constrainSearchBarLambda(): ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
}

/** The logo: at the end of the sheet, just above the divider. */
internal fun constrainBottomLogoLambda(divider: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    bottom.linkTo(divider.top)
    end.linkTo(parent.end)
}

/** The divider: under the search bar, across the sheet. */
internal fun constrainDividerLambda(searchBar: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(searchBar.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
}

/** The sections: from the divider to the sheet's bottom, clear of the bottom bar by [bottomPadding]. */
@Suppress("UNUSED_PARAMETER")
internal fun constrainLazyColumnLambda(divider: ConstrainedLayoutReference, fragment: HomeWidgetsFragment, bottomPadding: Dp): ConstrainScope.() -> Unit = {
    top.linkTo(divider.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom, margin = bottomPadding)
    width = Dimension.fillToConstraints
    height = Dimension.fillToConstraints
}
