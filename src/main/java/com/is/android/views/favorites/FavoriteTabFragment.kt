/*
 * Navigation fragment whose whole view is a FrameLayout hosting the favourite journey list as a
 * child fragment, under the favourites toolbar title.
 */
package com.`is`.android.views.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.`is`.android.R
import com.`is`.android.views.favorites.favoritetrips.FavoriteJourneyListFragment
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/** The favourites: the one tab of this build, the favourite journeys. */
class FavoriteTabFragment : NavigationFragment() {

    override fun hasToolbar() = ToolbarOptions(getString(R.string.favorites_title))

    /**
     * The id lets the child transaction and the lookup below find this container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.favorites_tab_content }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the child manager restores the list by itself. Adding a list only into
        // an empty container keeps a second list from stacking on top of it.
        if (childFragmentManager.findFragmentById(R.id.favorites_tab_content) == null) {
            childFragmentManager.beginTransaction().replace(R.id.favorites_tab_content, FavoriteJourneyListFragment.newInstance()).commitNow()
        }
    }
}
