/*
 * Suspending extension that pauses 100 ms, clears the navigation stack to its root, opens the home
 * fragment by class name, pauses again and hands the category to any registered listener.
 */
package com.`is`.android.views

import com.calberio.core.util.Feature
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.model.core.data.layouts.ProximityFilters
import kotlinx.coroutines.delay

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun MainCalbeRio.selectHomeCategory(category: ProximityFilters.Category) {

    delay(100)
    navController.popBackToRootFragment()
    navController.navigateToFeatureFragment("com.calberio.homearoundme.ui.home.HomeFragment")
    delay(100)
    Feature.HomeAroundMe.homeListener?.onCategorySelected(category)
}
