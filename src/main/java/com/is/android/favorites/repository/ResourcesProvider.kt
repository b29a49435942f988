/*
 * Function object that fetches Android Resources from Koin on every call, so the lookup happens
 * only when invoked rather than at construction.
 */
package com.`is`.android.favorites.repository

import android.content.res.Resources
import org.koin.core.component.KoinComponent
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class ResourcesProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> Resources {
    override fun invoke(): Resources {
        // A scoped component uses its own scope; otherwise the root scope is used.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(Resources::class, qualifier, parameters)
    }
}
