/*
 * Supplies the Koin factory for the token repository, choosing the implementation each time it
 * resolves by reading the has_keycloak_authent boolean resource from the Android context.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.R
import com.calberio.repository.core.data.token.DefaultTokenRepository
import com.calberio.repository.core.data.token.LegacyTokenRepository
import com.calberio.repository.core.data.token.TokenRepository

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TokenRepositoryDefinition : (Scope, DefinitionParameters) -> TokenRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TokenRepository {
        // The resource is read on every resolution, so each build flavour or resource qualifier
        // decides which implementation is created, and both branches pull their data sources and
        // SharedPreferences from the same scope.
        return if (scope.androidContext().resources.getBoolean(R.bool.has_keycloak_authent)) {
            DefaultTokenRepository(
                localDataSource = scope.get(),
                remoteDataSource = scope.get(),
                sharedPreferences = scope.get()
            )
        } else {
            LegacyTokenRepository(
                basicAuthToken = basicToken,
                remoteDataSource = scope.get(),
                localDataSource = scope.get(),
                sharedPreferences = scope.get()
            )
        }
    }
}
