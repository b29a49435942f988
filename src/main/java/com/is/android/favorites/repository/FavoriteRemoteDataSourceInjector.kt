/*
 * Resolves a FavoriteRemoteDataSource from Koin each time it is invoked, so an instance can serve
 * as the initializer of lazy, passing the optional qualifier and parameters to the lookup.
 */
package com.`is`.android.favorites.repository

import com.`is`.android.favorites.repository.remote.FavoriteRemoteDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Injecteur de l'api des favoris.
 * Exemple d'appel:
 *  `val favoritesRemoteDataSource: FavoriteRemoteDataSource by lazy(FavoriteRemoteDataSourceInjector(this))`
 */
class FavoriteRemoteDataSourceInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> DefinitionParameters)? = null
) : () -> FavoriteRemoteDataSource {
    override fun invoke(): FavoriteRemoteDataSource {
        // A scoped component resolves from its own scope; any other component falls back to the
        // root scope of its Koin instance.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(
            FavoriteRemoteDataSource::class, qualifier, parameters
        )
    }
}
