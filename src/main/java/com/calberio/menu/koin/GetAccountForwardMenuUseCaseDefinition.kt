package com.calberio.menu.koin

import com.calberio.menu.menu.domain.GetAccountForwardMenuUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Four dependencies are optional through getOrNull() and arrive as null when undeclared; the local
 * data source, menu use case and shared preferences are required.
 */
internal object GetAccountForwardMenuUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetAccountForwardMenuUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = GetAccountForwardMenuUseCase(
        menuLocalDataSource = scope.get(),
        getUserUseCase = scope.getOrNull(),
        currentRealmUseCase = scope.getOrNull(),
        getMenuUseCase = scope.get(),
        sharedPreferences = scope.get(),
        realmLogoSetUseCase = scope.getOrNull(),
        maaSProController = scope.getOrNull(),
    )
}
