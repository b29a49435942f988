/*
 * Serves a search request by showing the home; nothing happens when the fragment's activity is not
 * a MainCalbeRio.
 */
package com.`is`.android.views

import com.calberio.feature.interop.instantbase.LaunchSearchUseCase
import com.ncapdevi.fragnav.NavigationFragment

/** The place search is the home's search bar: the home is shown for it. */
class ShowHomeSearch : LaunchSearchUseCase {
    override suspend fun invoke(fragment: NavigationFragment) {
        (fragment.lifecycleActivity as? MainCalbeRio)?.showHome()
    }
}
