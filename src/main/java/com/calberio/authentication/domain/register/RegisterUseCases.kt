/*
 * Declares the registration use cases for credentials and for sending and confirming a validation
 * code, each holding the UserRepository.
 */
package com.calberio.authentication.domain.register

import com.calberio.repository.authentication.data.UserRepository

class RegisterCredentialsUseCase(private val userRepository: UserRepository)

class SendValidationCodeUseCase(private val userRepository: UserRepository)

class ConfirmValidationCodeUseCase(private val userRepository: UserRepository)
