/*
 * Deferred Koin lookup for SharedPreferences: nothing is resolved when the provider is built, and
 * each invocation queries the chosen scope with the optional qualifier.
 */
package com.`is`.android.favorites.repository

import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class SharedPreferencesProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        // The root scope is the fallback for components without a scope of their own.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(SharedPreferences::class, qualifier, parameters)
    }
}
