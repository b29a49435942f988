package com.calberio.feature.interop.auth

import com.calberio.repository.authentication.data.UserRepository

/** The connected user's account, for the modules outside authentication. */
class GetAuthenticatedUserUseCase(private val userRepository: UserRepository)
