/*
 * Chains the token login and the user fetch into one result, and declares the social-login variant
 * with its repositories and resources.
 */
package com.calberio.authentication.domain.login

import android.content.res.Resources
import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.repository.authentication.data.UserRepository
import com.calberio.repository.core.data.token.TokenRepository

/** Logs a user in with a login and a password: the token, then the user's account. */
class LoginUserUseCase(private val tokenRepository: TokenRepository, private val userRepository: UserRepository) {
    /**
     * A failed token login is returned unchanged, so fetchUser runs only with a token that
     * succeeded.
     */
    suspend operator fun invoke(login: String, password: String): Result<UserInfo.Default> =
        when (val token = tokenRepository.login(login, password)) {
            is Result.Success -> userRepository.fetchUser(token.data)
            is Result.Error -> token
        }
}

class LoginUserWithSocialUseCase(
    private val tokenRepository: TokenRepository,
    private val userRepository: UserRepository,
    private val resources: Resources,
)
