/*
 * Supplies a TokenRepository by asking Koin each time the provider is called, so resolution waits
 * until the provider is actually invoked.
 */
package com.`is`.android.favorites.repository

import com.calberio.repository.core.data.token.TokenRepository
import org.koin.core.component.KoinComponent
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class TokenRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> TokenRepository {
    override fun invoke(): TokenRepository {
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        // The parameters lambda is handed to Koin unevaluated, and stays null when the caller
        // supplied none.
        return scope.get(TokenRepository::class, qualifier, parameters)
    }
}
