/*
 * Function object that, when invoked, navigates the MainCalbeRio navController to the fragment
 * given at construction.
 */
package com.`is`.android.views

import com.ncapdevi.fragnav.NavigationFragment

internal class NavigateToLoginAction(private val system: MainCalbeRio, private val loginFragment: NavigationFragment) : () -> Unit {

    override fun invoke() = navigateToLogin()

    fun navigateToLogin() {
        system.navController.navigate(loginFragment)
    }
}
