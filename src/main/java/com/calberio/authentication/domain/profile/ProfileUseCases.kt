/*
 * Exposes the connected user as a flow and declares the profile use cases, most of them holding
 * only the UserRepository. Account deletion gathers an application context, the pre-logout hook,
 * the repository and local-data deletion. Profile cards come from a list of delegates.
 */
package com.calberio.authentication.domain.profile

import android.content.Context
import com.calberio.authentication.domain.logout.PreLogoutAction
import com.calberio.authentication.ui.profile.ProfileCardDelegate
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.repository.authentication.data.UserRepository
import kotlinx.coroutines.flow.Flow

/** The connected user, null while nobody is connected. */
class GetUserFlowUseCase(private val userRepository: UserRepository) : com.calberio.feature.interop.auth.GetUserUseCase {
    /**
     * Hands back userRepository.user as is, with no mapping or buffering.
     */
    override fun invoke(): Flow<UserInfo.Default?> = userRepository.user
}

/**
 * Shares its simple name with the interop GetUserUseCase that GetUserFlowUseCase implements, which
 * is why that interface is written with its full package.
 */
class GetUserUseCase(private val userRepository: UserRepository)

class EditProfileUseCase(private val userRepository: UserRepository)

class EditPreferencesUseCase(private val userRepository: UserRepository)

class ChangePasswordUseCase(private val userRepository: UserRepository)

class ChangeAddressUseCase(private val userRepository: UserRepository)

class ChangePhoneUseCase(private val userRepository: UserRepository)

class ChangeImageUseCase(private val userRepository: UserRepository)

class GetUserDocumentStatusUseCase(private val userRepository: UserRepository)

class UploadUserDocumentUseCase(private val userRepository: UserRepository)

/** Clears what the app keeps on the device for the user. */
class DeleteLocalDataUseCase

class DeleteAccountUseCase(
    private val applicationContext: Context,
    private val preLogoutAction: PreLogoutAction,
    private val userRepository: UserRepository,
    private val deleteLocalDataUseCase: DeleteLocalDataUseCase,
)

class GetProfilesUseCase(private val profileDelegates: List<ProfileCardDelegate>)
