/*
 * Resolves an AlertingManagerInterop from Koin each time it is invoked as a function, passing the
 * stored qualifier and parameter factory through unchanged.
 */
package com.`is`.android.favorites.repository

import com.calberio.feature.interop.instantbase.alerting.AlertingManagerInterop
import org.koin.core.component.KoinComponent
import org.koin.core.scope.KoinScopeComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class AlertingManagerInteropProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,

    ) : () -> AlertingManagerInterop {
    override fun invoke(): AlertingManagerInterop {
        // Components that carry their own scope resolve there; any other component falls back to
        // the Koin root scope.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(AlertingManagerInterop::class, qualifier, parameters)
    }
}
