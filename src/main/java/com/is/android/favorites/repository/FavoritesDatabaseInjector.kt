package com.`is`.android.favorites.repository

import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import org.koin.core.component.KoinComponent
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Injecteur de la base de données Room pour la base de données des favoris.
 * Exemple d'appel:
 *  `val database: FavoritesDatabase by lazy(FavoritesDatabaseInjector(this))`
 */
class FavoritesDatabaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> DefinitionParameters)? = null
) : () -> FavoritesDatabase {
    override fun invoke(): FavoritesDatabase {
        // A scoped component resolves from its own scope; any other component falls back to the
        // Koin root scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Resolves on every call; wrap in lazy to resolve once.
        return scope.get(
            FavoritesDatabase::class, qualifier, parameters
        )
    }
}
