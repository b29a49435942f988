/*
 * Orders the registration screens for LoginFragment and RegisterBaseFragment, which ask for the
 * screen after the current one.
 */
package com.calberio.authentication.ui.register

import com.calberio.authentication.ui.register.validate.PhoneFragment
import com.calberio.authentication.ui.register.validate.WebFragment
import com.ncapdevi.fragnav.NavigationFragment

/** The order of the registration's screens. */
interface RegistrationFlowDelegate {
    /** The screen after [current]: the first one for null, none at the end. */
    fun nextScreen(current: RegisterBaseFragment<*>?): NavigationFragment?
}

/** The account is created on the registration web page, then the phone number is validated. */
class DefaultRegistrationFlowDelegate : RegistrationFlowDelegate {
    /**
     * Traced: null gives WebFragment, WebFragment gives PhoneFragment, and PhoneFragment or any
     * other screen gives null, ending the flow.
     */
    override fun nextScreen(current: RegisterBaseFragment<*>?): NavigationFragment? = when (current) {
        null -> WebFragment()
        is WebFragment -> PhoneFragment()
        else -> null
    }
}
