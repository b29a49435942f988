/*
 * Turns a login request into LoginState updates for the screen: Loading at once, then LoggedIn
 * with the user, or Failed with a message from resources. The state lives in a private
 * MutableLiveData exposed read-only. The request runs in viewModelScope, so it is cancelled when
 * the view model is cleared.
 */
package com.calberio.authentication.ui.login

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.authentication.R
import com.calberio.authentication.domain.login.LoginUserUseCase
import com.calberio.authentication.domain.login.LoginUserWithSocialUseCase
import com.calberio.authentication.domain.profile.GetUserUseCase
import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.user.UserInfo
import kotlinx.coroutines.launch

/** The login screen's state: asking the server, logged in, or refused with a message to show. */
sealed class LoginState {
    object Loading : LoginState()
    data class LoggedIn(val user: UserInfo.Default) : LoginState()
    data class Failed(val message: String) : LoginState()
}

class LoginViewModel(
    private val loginUser: LoginUserUseCase,
    private val loginUserWithSocial: LoginUserWithSocialUseCase,
    private val getUser: GetUserUseCase,
    private val resources: Resources,
    application: Application,
) : AndroidViewModel(application) {

    private val _state = MutableLiveData<LoginState>()
    val state: LiveData<LoginState> get() = _state

    fun login(login: String, password: String) {
        // Set on the calling thread before the coroutine starts, so the button is disabled at
        // once.
        _state.value = LoginState.Loading
        viewModelScope.launch {
            // A 401 error, for example wrong credentials, gives the credentials message; any other
            // code, such as 500, gives the generic one.
            _state.value = when (val result = loginUser(login, password)) {
                is Result.Success -> LoginState.LoggedIn(result.data)
                is Result.Error -> LoginState.Failed(
                    resources.getString(if (result.code == 401) R.string.login_error_credentials else R.string.error_generic)
                )
            }
        }
    }
}
