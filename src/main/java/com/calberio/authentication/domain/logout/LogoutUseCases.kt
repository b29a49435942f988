/*
 * Logs the user out by running a pre-logout hook and then the repository's logout; the default
 * hook does nothing.
 */
package com.calberio.authentication.domain.logout

import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.repository.authentication.data.UserRepository

/** What is done for the user before the logout. */
interface PreLogoutAction {
    suspend operator fun invoke()
}

class PreLogoutActionImpl : PreLogoutAction {
    override suspend fun invoke() = Unit
}

class DefaultLogOutUserUseCase(
    private val preLogoutAction: PreLogoutAction,
    private val userRepository: UserRepository,
) : LogOutUserUseCase {
    override suspend fun invoke() {
        // Runs before the logout; if it throws, userRepository.logout is not reached.
        preLogoutAction()
        userRepository.logout()
    }
}
