/*
 * Drives login and registration through the real screens of the started app, against the server
 * that the rule starts. showLogin opens the authentication feature's entry screen the way the
 * start flow does. submit fills both fields and clicks the button. The tests then poll until the
 * asynchronous answers appear on screen or in the token and user stores.
 */
package com.calberio.authentication

import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.calberio.authentication.ui.common.views.CountryCode
import com.calberio.authentication.ui.login.LoginFragment
import com.calberio.authentication.ui.register.RegistrationViewModel
import com.calberio.authentication.ui.register.validate.PhoneFragment
import com.calberio.authentication.ui.register.validate.WebFragment
import com.calberio.core.util.Feature
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.repository.core.data.token.TokenRepository
import com.`is`.android.StandInServerRule
import com.`is`.android.startApp
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.waitUntil
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {

    @get:Rule
    val standIn = StandInServerRule()

    /** The login screen, shown as the start flow shows it. */
    private fun showLogin(activity: MainCalbeRio): LoginFragment {
        // The feature's entry class is created by reflection; the cast on return fails if that
        // class is not a LoginFragment.
        val login = Feature.Authentication.getMainClass(activity).java.newInstance() as NavigationFragment
        activity.navController.navigate(login)
        return login as LoginFragment
    }

    private fun submit(login: LoginFragment, password: String) {
        val view = login.requireView()
        view.findViewById<EditText>(R.id.login_input).setText("alice@example.com")
        view.findViewById<EditText>(R.id.password_input).setText(password)
        view.findViewById<android.view.View>(R.id.login_button).performClick()
    }

    @Test
    fun userLogsInAgainstTheServerAfterAWrongPassword() {
        val activity = startApp()
        val login = showLogin(activity)
        val tokens = KoinJavaComponent.get<TokenRepository>(TokenRepository::class.java)

        submit(login, "wrong")
        val error = login.requireView().findViewById<TextView>(R.id.login_error)
        // The login answer arrives asynchronously, so the test polls until the error text is
        // filled.
        waitUntil { error.text.isNotEmpty() }
        assertEquals("Wrong email or password", error.text)
        // A refused login leaves no connected user behind.
        assertFalse(runBlocking { tokens.hasConnectedUser() })

        submit(login, "secret")
        val getUser = KoinJavaComponent.get<GetUserUseCase>(GetUserUseCase::class.java)
        // Polls the user flow's first value until the second login has stored a user.
        waitUntil { runBlocking { getUser().first() } != null }
        assertEquals("Alice Martin", runBlocking { getUser().first() }?.fullName)
        assertTrue(runBlocking { tokens.hasConnectedUser() })
    }

    @Test
    fun registrationGoesFromTheWebPageToThePhoneStep() {
        val activity = startApp()
        val login = showLogin(activity)
        login.requireView().findViewById<android.view.View>(R.id.register_button).performClick()
        // Idling the main looper runs the queued navigation so that the web fragment becomes
        // current.
        shadowOf(Looper.getMainLooper()).idle()
        val web = activity.navController.currentFragment as WebFragment
        val webView = web.requireView().findViewById<WebView>(R.id.web_view)
        assertEquals(activity.getString(R.string.registration_url), shadowOf(webView).lastLoadedUrl)

        // The completion address is the registration URL with the end suffix appended; loading it
        // ends the web step.
        val done = activity.getString(R.string.registration_url) + activity.getString(R.string.registration_completed_end_url)
        // Called by hand, as the WebView would call it when a page navigates.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, done)
        shadowOf(Looper.getMainLooper()).idle()
        val phone = activity.navController.currentFragment as PhoneFragment

        phone.requireView().findViewById<android.view.View>(R.id.country_code_input).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // The list position is the enum's ordinal, so the picker must list the country codes in
        // their declaration order.
        picker.listView.performItemClick(null, CountryCode.GB.ordinal, 0)
        // activityViewModels returns the activity-scoped instance that the phone step uses, so its
        // form holds the pick.
        val registration by phone.activityViewModels<RegistrationViewModel>()
        assertEquals(CountryCode.GB, registration.form.phone.country.get())
        // The label is refreshed on a later main-looper turn, hence the idle before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CountryCode.GB.getLabel(activity), phone.requireView().findViewById<android.widget.TextView>(R.id.country_code_input).text.toString())
    }
}
