/*
 * Builds the login view model from the Koin scope, resolving three use cases, Resources and the
 * Application each time it is invoked.
 */
package com.calberio.authentication.koin

import android.content.res.Resources
import com.calberio.authentication.domain.login.LoginUserUseCase
import com.calberio.authentication.domain.login.LoginUserWithSocialUseCase
import com.calberio.authentication.domain.profile.GetUserUseCase
import com.calberio.authentication.ui.login.LoginViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : (Scope, DefinitionParameters) -> LoginViewModel {
  override fun invoke(scope: Scope, params: DefinitionParameters): LoginViewModel {
    // Each get throws if its type has no definition in the scope.
    return LoginViewModel(
      scope.get<LoginUserUseCase>(),
      scope.get<LoginUserWithSocialUseCase>(),
      scope.get<GetUserUseCase>(),
      scope.get<Resources>(),
      scope.androidApplication()
    )
  }
}
