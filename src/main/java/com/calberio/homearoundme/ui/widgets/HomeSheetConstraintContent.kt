/*
 * Lays out the home bottom sheet inside a ConstraintLayout scope. The sheet has a full-size
 * background taken from the home_bottom_sheet_container style, a logo, the fragment's search bar,
 * a divider and a lazy list of sections. The divider is constrained against the search bar, and
 * the constraint blocks of both the logo and the list take the divider reference, which ties the
 * pieces into one arrangement. The list state is remembered here and stored on the fragment, and
 * the list content comes from HomeSheetSectionsContent.
 */
package com.calberio.homearoundme.ui.widgets

import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.calberio.homearoundme.R
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.feature.homearoundme.Section
import com.`is`.android.sharedextensions.getCompatDrawable

internal data class HomeSheetConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: HomeWidgetsFragment,
    private val sections: List<Pair<HomePanelsV2, List<Section>>>,
) {

    @Suppress("ComplexMethod")
    @Composable
    operator fun invoke() {
        // The ConstraintLayout that gives the scope resets its helpers before this pass and compares
        // them after it.
        with(scope) {
            // All four references come from one createRefs call; each one goes to exactly one
            // constrainAs call or to SearchBar below.
            val (searchBarRef, dividerRef, logoRef, listRef) = createRefs()
            val container = intArrayOf(
                android.R.attr.background
            )

            // Reads the background attribute of the style into a TypedArray; index 0 in
            // getDrawable matches the single entry of container.
            val ta: TypedArray = LocalContext.current.obtainStyledAttributes(
                R.style.home_bottom_sheet_container,
                container
            )

            val drawable: Drawable? = ta.getDrawable(0)
            // Recycling returns the pooled TypedArray right after the drawable is read; the
            // Drawable itself stays usable.
            ta.recycle()

            // Drawn first and without constraints, so it fills the whole layout behind the other
            // children; FillBounds stretches it without keeping the aspect ratio.
            Image(
                painter = rememberDrawablePainter(drawable = drawable),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )

            // Because padding comes after height(60.dp), it takes space from inside those 60 dp
            // rather than adding to them; the end inset is the margin dimension plus 20 dp.
            Image(
                painter = rememberDrawablePainter(drawable = LocalContext.current
                    .getCompatDrawable(R.drawable.ic_bg_home_top_logo)),
                contentDescription = null,
                modifier = Modifier
                    .height(60.dp)
                    .constrainAs(
                        logoRef,
                        constrainBlock = constrainBottomLogoLambda(dividerRef)
                    )
                    .padding(
                        start = 0.dp,
                        top = dimensionResource(R.dimen.bottom_sheet_logo_margin_top),
                        end = dimensionResource(R.dimen.bottom_sheet_logo_margin_right)
                            .plus(20.dp),
                        bottom = 0.dp
                    )
            )

            // The fragment places the search bar in this same scope with searchBarRef, which the
            // divider's constraints then refer to.
            fragment.SearchBar(scope, searchBarRef)

            Divider(
                color = colorResource(id = R.color.transparent_80),
                modifier = Modifier.constrainAs(
                    dividerRef,
                    constrainBlock = constrainDividerLambda(searchBarRef)
                )
            )

            // The bottom-bar height goes to the list's constraint block together with the
            // fragment; the list itself only adds 32 dp of content padding at the bottom.
            val listPaddingBottom = dimensionResource(R.dimen.bottom_bar_default_height)
            // rememberLazyListState hands back the same state on every recomposition, so
            // reassigning it keeps the fragment pointing at the list's live state; the !! below
            // cannot fail because the field was just set.
            fragment.listState = rememberLazyListState()

            LazyColumn(
                state = fragment.listState!!,
                contentPadding = PaddingValues(bottom = 32.dp),
                modifier = Modifier.constrainAs(
                    listRef,
                    constrainBlock = constrainLazyColumnLambda(dividerRef, fragment, listPaddingBottom)
                ),
                content = HomeSheetSectionsContent(sections, fragment)
            )
        }

    }
}
