/*
 * Declares the profile card type and a default user card that holds the UserRepository.
 */
package com.calberio.authentication.ui.profile

import com.calberio.repository.authentication.data.UserRepository

/** A card of the user's profile screen. */
interface ProfileCardDelegate

class DefaultProfileUserDelegate(private val userRepository: UserRepository) : ProfileCardDelegate
