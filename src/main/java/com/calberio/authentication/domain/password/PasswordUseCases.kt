/*
 * Declares the password reset and new-password use cases, each holding the UserRepository.
 */
package com.calberio.authentication.domain.password

import com.calberio.repository.authentication.data.UserRepository

class ResetPasswordUseCase(private val userRepository: UserRepository)

class SetNewPasswordUseCase(private val userRepository: UserRepository)
