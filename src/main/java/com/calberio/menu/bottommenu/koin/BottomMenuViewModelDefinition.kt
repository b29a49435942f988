/*
 * Builds a BottomMenuViewModel for Koin, resolving each dependency from the given scope and the
 * Android context from the Koin application.
 */
package com.calberio.menu.bottommenu.koin

import com.calberio.menu.bottommenu.BottomMenuViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BottomMenuViewModelDefinition : (Scope, DefinitionParameters) -> BottomMenuViewModel {
    /**
     * Every argument is required: scope.get throws when a type has no definition.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ) = BottomMenuViewModel(
        dispatcherProvider = scope.get(),
        tokenRepository = scope.get(),
        tagManager = scope.get(),
        context = scope.androidContext(),
        getBottomMenuItems = scope.get()
    )
}
