/*
 * Empties the back stack down to its root and, when that root is the home fragment, asks it to
 * show the destination as a proximity item.
 */
package com.`is`.android.domain

import com.calberio.homearoundme.data.model.aroundme.local.toProximityItem
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.model.core.data.place.Poi
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.findNavController

/**
 * Goes to [to], from [from] or, when null, from where the user is: back on the home, whose map
 * shows the place with its detail.
 */
@Suppress("UNUSED_PARAMETER")
fun goTo(fragment: NavigationFragment, from: Poi?, to: Poi) {
    val navController = fragment.requireActivity().findNavController()
    // Popping first makes the root the current fragment; if it is not a HomeFragment, the safe
    // cast yields null and nothing is shown.
    navController.popBackToRootFragment()
    (navController.currentFragment as? HomeFragment)?.showPlace(to.toProximityItem())
}
