/*
 * Koin definition function that builds an AppShortcutIntentHandler from the Gson and
 * ServerActionRepository instances resolved in the given scope, ignoring any definition
 * parameters.
 */
package com.`is`.android.views

import com.google.gson.Gson
import com.`is`.android.domain.actions.ServerActionRepository
import com.`is`.android.domain.shortcuts.AppShortcutIntentHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppShortcutIntentHandlerDefinition : (Scope, DefinitionParameters) -> AppShortcutIntentHandler {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): AppShortcutIntentHandler {
        return AppShortcutIntentHandler(
            scope.get<Gson>(),
            scope.get<ServerActionRepository>()
        )
    }
}
