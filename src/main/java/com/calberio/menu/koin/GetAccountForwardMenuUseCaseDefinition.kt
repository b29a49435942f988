/*
 * Supplies Koin with a GetAccountForwardMenuUseCase whose dependencies come from the calling
 * scope.
 */
package com.calberio.menu.koin

import com.calberio.menu.menu.domain.GetAccountForwardMenuUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAccountForwardMenuUseCaseDefinition : (Scope, DefinitionParameters) -> GetAccountForwardMenuUseCase {
    /**
     * dataSource, getMenu and preferences must be registered; the other four arguments become null
     * when absent instead of failing resolution.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = GetAccountForwardMenuUseCase(
        dataSource = scope.get(),
        getUser = scope.getOrNull(),
        getCurrentRealmUseCase = scope.getOrNull(),
        getMenu = scope.get(),
        preferences = scope.get(),
        getRealmLogoSetUseCase = scope.getOrNull(),
        getSop = scope.getOrNull(),
    )
}
