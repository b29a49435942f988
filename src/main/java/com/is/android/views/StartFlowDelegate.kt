/*
 * Hooks for the app start flow, where each tryShowing method returns a fragment or null; every
 * member except initializeDefaultPreferences has a default implementation.
 */
package com.`is`.android.views

import androidx.fragment.app.Fragment
import com.`is`.android.views.start.MarkStartFlowDoneFragment
import com.ncapdevi.fragnav.NavigationFragment

interface StartFlowDelegate {

    fun isDeviceAllowed(): Boolean = true

    fun markStartFlowDone(): Fragment = MarkStartFlowDoneFragment()

    fun tryShowingConfiguration(): Fragment? = null

    fun tryShowingMaasProCode(): NavigationFragment? = null

    fun tryShowingOnBoarding(): NavigationFragment? = null

    suspend fun tryShowingAuthenticationScreen(): NavigationFragment? = null

    fun initializeDefaultPreferences()
}
