/*
 * Registers the authentication use cases, delegates and handlers into a Koin module passed in by
 * the caller. Factories hand out a fresh instance per injection, while the singles live as long as
 * the container does. Constructor arguments are resolved lazily through get(), so the order of
 * definitions here does not matter, as long as every needed type is registered somewhere.
 */
package com.calberio.authentication.koin

import com.calberio.authentication.data.openid.AuthenticationOpenIdActionHandler
import com.calberio.authentication.data.openid.DefaultAuthenticationOpenIdActionHandler
import com.calberio.authentication.domain.config.GetAuthOptionsUseCase
import com.calberio.authentication.domain.login.LoginUserUseCase
import com.calberio.authentication.domain.login.LoginUserWithSocialUseCase
import com.calberio.authentication.domain.logout.DefaultLogOutUserUseCase
import com.calberio.authentication.domain.logout.PreLogoutAction
import com.calberio.authentication.domain.logout.PreLogoutActionImpl
import com.calberio.authentication.domain.openid.OpenIdLoginUseCase
import com.calberio.authentication.domain.password.ResetPasswordUseCase
import com.calberio.authentication.domain.password.SetNewPasswordUseCase
import com.calberio.authentication.domain.profile.ChangeAddressUseCase
import com.calberio.authentication.domain.profile.ChangeImageUseCase
import com.calberio.authentication.domain.profile.ChangePasswordUseCase
import com.calberio.authentication.domain.profile.ChangePhoneUseCase
import com.calberio.authentication.domain.profile.DeleteAccountUseCase
import com.calberio.authentication.domain.profile.EditPreferencesUseCase
import com.calberio.authentication.domain.profile.EditProfileUseCase
import com.calberio.authentication.domain.profile.GetProfilesUseCase
import com.calberio.authentication.domain.profile.GetUserDocumentStatusUseCase
import com.calberio.authentication.domain.profile.GetUserFlowUseCase
import com.calberio.authentication.domain.profile.GetUserUseCase
import com.calberio.authentication.domain.profile.UploadUserDocumentUseCase
import com.calberio.authentication.domain.register.ConfirmValidationCodeUseCase
import com.calberio.authentication.domain.register.RegisterCredentialsUseCase
import com.calberio.authentication.domain.register.SendValidationCodeUseCase
import com.calberio.authentication.ui.profile.DefaultProfileUserDelegate
import com.calberio.authentication.ui.profile.ProfileCardDelegate
import com.calberio.authentication.ui.register.DefaultRegistrationFlowDelegate
import com.calberio.authentication.ui.register.RegistrationFlowDelegate
import com.calberio.feature.interop.auth.GetAuthenticatedUserUseCase
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.repository.authentication.data.UserConfigurationRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind

internal object UseCaseModule : (Module) -> Unit {
  override fun invoke(module: Module): Unit = with(module) {
    // override = true lets this definition replace one for the same type from another module
    // instead of failing as a duplicate.
    factory(override = true) {
      GetAuthenticatedUserUseCase(get())
    }

    factory { LoginUserUseCase(get(), get()) }

    factory { OpenIdLoginUseCase(get()) }

    factory { LoginUserWithSocialUseCase(get(), get(), get()) }

    factory { GetUserUseCase(get()) }

    // The interop GetUserUseCase is a different type from the local GetUserUseCase above, despite
    // the shared name; this entry binds it to GetUserFlowUseCase.
    factory<com.calberio.feature.interop.auth.GetUserUseCase>(override = true) { GetUserFlowUseCase(get()) }

    factory { EditProfileUseCase(get()) }

    factory { EditPreferencesUseCase(get()) }

    factory { ChangePasswordUseCase(get()) }

    factory { ChangeAddressUseCase(get()) }

    factory { ChangePhoneUseCase(get()) }

    factory { ChangeImageUseCase(get()) }

    // Registered only under the LogOutUserUseCase interface.
    factory<LogOutUserUseCase> {
      DefaultLogOutUserUseCase(
        preLogoutAction = get(),
        userRepository = get()
      )
    }

    // androidContext() requires the Android context to be supplied when Koin starts.
    factory {
      DeleteAccountUseCase(
        applicationContext = androidContext(),
        preLogoutAction = get(),
        userRepository = get(),
        deleteLocalDataUseCase = get()
      )
    }

    factory { ResetPasswordUseCase(get()) }

    factory { RegisterCredentialsUseCase(get()) }

    factory { SendValidationCodeUseCase(get()) }

    factory { ConfirmValidationCodeUseCase(get()) }

    factory { SetNewPasswordUseCase(get()) }

    factory { GetUserDocumentStatusUseCase(get()) }

    factory { UploadUserDocumentUseCase(get()) }

    // A new PreLogoutActionImpl is created for each consumer, so logout and account deletion never
    // share one instance.
    factory<PreLogoutAction> { PreLogoutActionImpl() }

    factory { GetAuthOptionsUseCase(get<UserConfigurationRepository>()) }

    // A single gives every injection point the same delegate instance.
    single<RegistrationFlowDelegate> { DefaultRegistrationFlowDelegate() }

    single<AuthenticationOpenIdActionHandler>(override = true) { DefaultAuthenticationOpenIdActionHandler() }

    // bind adds ProfileCardDelegate as a second type for this same singleton, which is what makes
    // it visible to getAll below.
    single {
      DefaultProfileUserDelegate(get())
    }.bind<ProfileCardDelegate>()

    // getAll gathers every definition bound to ProfileCardDelegate, from this module and any
    // other, each time the factory runs.
    factory {
      GetProfilesUseCase(profileDelegates = getAll<ProfileCardDelegate>())
    }

  }
}
