/*
 * Wires the login layout to LoginViewModel: the button passes the typed login and password to
 * login, and the observed state toggles the button and the error text. A LoggedIn state is turned
 * into a fragment result for the parent manager. The register button asks the registration flow
 * for its first screen.
 */
package com.calberio.authentication.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.calberio.authentication.R
import com.calberio.authentication.ui.register.RegistrationFlowDelegate
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import com.ncapdevi.fragnav.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Logs the user in with a login and a password; once logged in, tells its host through the
 * fragment result [LOGGED_IN]. Registering starts from here.
 */
class LoginFragment : NavigationFragment() {

    private val viewModel: LoginViewModel by viewModel()
    private val registrationFlow: RegistrationFlowDelegate by inject()

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.login_action))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.authentication_login_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val login = view.findViewById<EditText>(R.id.login_input)
        val password = view.findViewById<EditText>(R.id.password_input)
        val error = view.findViewById<TextView>(R.id.login_error)
        val loginButton = view.findViewById<View>(R.id.login_button)
        // Reads both fields at click time, not when the listener is set.
        loginButton.setOnClickListener { viewModel.login(login.text.toString(), password.text.toString()) }
        view.findViewById<View>(R.id.register_button).setOnClickListener {
            // A null current screen asks for the first one; if the delegate returns null, nothing
            // is navigated.
            registrationFlow.nextScreen(null)?.let(requireActivity().findNavController()::navigate)
        }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            loginButton.isEnabled = state != LoginState.Loading
            error.visibility = if (state is LoginState.Failed) View.VISIBLE else View.GONE
            when (state) {
                is LoginState.Failed -> error.text = state.message
                is LoginState.LoggedIn -> parentFragmentManager.setFragmentResult(LOGGED_IN, bundleOf())
                LoginState.Loading -> Unit
            }
        }
    }

    companion object {
        const val LOGGED_IN = "login.logged_in"
    }
}
