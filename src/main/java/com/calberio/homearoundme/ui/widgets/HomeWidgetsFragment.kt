/*
 * Draws the home's sheet as a child screen. It collects the view model's panel sections as Compose
 * state and hands them, with the fragment itself, to HomeSheetConstraintContent inside a full-size
 * ConstraintLayout, so every new list from the view model recomposes the sheet. SearchBar, Header
 * and dataSection are the pieces that content calls back into. Each takes the layout or list scope
 * it must run in, and dataSection passes the fragment down so that items can navigate from it.
 */
package com.calberio.homearoundme.ui.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.util.stringResource
import com.calberio.homearoundme.R
import com.calberio.homearoundme.ui.search.PlaceSearchFragment
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.feature.homearoundme.DataSection
import com.ncapdevi.fragnav.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The sheet of the home: its search bar over the panels' sections. */
class HomeWidgetsFragment : ComposeFragment(isChild = true) {

    /**
     * Resolved through Koin's viewModel delegate, so it is created on first access and kept across
     * configuration changes.
     */
    val viewModel: HomeWidgetsViewModel by viewModel()

    var listState: LazyListState? = null

    @Composable
    override fun SetContent() {
        // On first composition this reads the state flow's current value, and each later value
        // recomposes the sheet.
        val sections by viewModel.sections.collectAsState()
        ConstraintLayout(Modifier.fillMaxSize()) {
            // The trailing call runs the lambda that HomeSheetConstraintContent returns, inside
            // this ConstraintLayout's scope.
            HomeSheetConstraintContent(this, {}, this@HomeWidgetsFragment, sections)()
        }
    }

    /** The bar that opens the place search. */
    @Composable
    fun SearchBar(scope: ConstraintLayoutScope, ref: ConstrainedLayoutReference) = with(scope) {
        // A tap opens the place search on the activity's navigation controller. clickable comes
        // before padding, so the 16dp around the text is tappable too.
        Text(
            androidx.compose.ui.res.stringResource(R.string.home_search),
            Modifier.constrainAs(ref, constrainSearchBarLambda())
                .clickable { requireActivity().findNavController().navigate(PlaceSearchFragment()) }
                .padding(16.dp),
        )
    }

    @Composable
    fun Header(icon: Int?, title: StringResource, modifier: Modifier) {
        Row(modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null icon draws only the title. The 4dp end padding sits inside the 20dp box, so
            // the image is drawn 16dp wide.
            icon?.let { Icon(painterResource(it), contentDescription = null, Modifier.size(20.dp).padding(end = 4.dp)) }
            Text(stringResource(title), style = MaterialTheme.typography.h6)
        }
    }

    fun dataSection(listScope: LazyListScope, section: DataSection) {
        // Makes one lazy item per entry of section.items, each built by calling what
        // DataSectionItemsIndexed returns with that item's index.
        listScope.items(section.items.size) { index -> DataSectionItemsIndexed(section.items, section, this@HomeWidgetsFragment)(index) }
    }
}
