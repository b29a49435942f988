/*
 * A suspending entry point that takes the fragment from which the search opens.
 */
package com.calberio.feature.interop.instantbase

import com.ncapdevi.fragnav.NavigationFragment

/** Opens the place search from a screen of another module. */
interface LaunchSearchUseCase {
    suspend operator fun invoke(fragment: NavigationFragment)
}
