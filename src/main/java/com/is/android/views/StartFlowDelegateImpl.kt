/*
 * Chooses optional start-flow screens from enabled features, stored preferences and login state.
 * Feature fragments are built by class name, and a failure while building the company-code or
 * onboarding fragment is logged and yields null. tryShowingAuthenticationScreen sets didShowLogin
 * when it returns the login screen, and tryShowingConfiguration passes that flag on, so the value
 * it passes depends on call order.
 */
package com.`is`.android.views

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.calberio.core.feature.maaspro.MaasPro
import com.calberio.core.util.Feature
import com.calberio.core.util.getFragmentWithName
import com.calberio.core.util.hasFeature
import com.calberio.log.Timber
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.R
import com.`is`.android.views.start.StartFlowHelper
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.java.KoinJavaComponent

open class StartFlowDelegateImpl(
    private val androidContext: Context,
    private val preferences: SharedPreferences
): StartFlowDelegate {

    /**
     * Only ever set to true here, never reset.
     */
    private var didShowLogin = false

    override fun tryShowingConfiguration(): Fragment? {
        return if (hasFeature(androidContext, MaasPro)) {
            MaasPro.ConfigurationFragment.newInstance(didShowLogin, true)
        } else {
            null
        }
    }

    /**
     * The company-code screen is offered only when MaasPro is enabled and no realm name has been
     * stored yet.
     */
    override fun tryShowingMaasProCode(): NavigationFragment? = if(hasFeature(androidContext, MaasPro) && preferences.getString("pref_realm_name", null) == null) {
        try {
            getFragmentWithName("com.calberio.maaspro.ui.CompanyCodeFragment").newInstance() as NavigationFragment
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    } else {
        null
    }

    override fun tryShowingOnBoarding(): NavigationFragment? {
        return if (StartFlowHelper.isFirstLaunch() && hasFeature(androidContext, Feature.OnBoarding)) {
            try {
                getFragmentWithName("com.calberio.onboarding.ui.OnBoardingFragment").newInstance() as NavigationFragment
            } catch (e: Exception) {
                Timber.w(e)
                null
            }
        } else {
            null
        }
    }

    override suspend fun tryShowingAuthenticationScreen(): NavigationFragment? {
        val resources: Resources = androidContext.resources

        // The token repository comes from Koin's global root scope, not from a constructor
        // parameter.
        val repository = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<TokenRepository>()
        val logged = repository.hasConnectedUser()
        val hasAuth = ! logged && hasFeature(androidContext, Feature.Authentication)
        val shouldShowAuth = resources.getBoolean(R.bool.has_login_mandatory)
        Timber.d("logged : $logged")
        Timber.d("hasAuth : $hasAuth")
        Timber.d("shouldShowAuth : $shouldShowAuth")
        // For example, a connected user always gets null, whatever the mandatory-login resource
        // flag says.
        return if (hasAuth && shouldShowAuth) {
            didShowLogin = true
            Feature.Authentication.getMainClass(androidContext).java.newInstance() as NavigationFragment
        } else null
    }

    override fun initializeDefaultPreferences() {
        // The default is written only when the key is absent, so a stored false is kept; commit =
        // true writes synchronously.
        if (!preferences.contains("pref_display_all_accessibilities")) {
            preferences.edit(commit = true) {
                putBoolean("pref_display_all_accessibilities", true)
            }
        }
    }
}
