/*
 * Creates a MenuViewModel for Koin, pulling each constructor argument from the scope by its
 * expected type.
 */
package com.calberio.menu.koin

import com.calberio.menu.menu.MenuViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MenuViewModelDefinition : (Scope, DefinitionParameters) -> MenuViewModel {
    /**
     * getAccountForwardMenuUseCase, getUser and logout use getOrNull, so the view model is still
     * built with null for them when unregistered; any other missing definition makes scope.get
     * throw, and androidContext throws if Koin started without a context.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        MenuViewModel(
            getMenuItems = scope.get(),
            getAccountForwardMenuUseCase = scope.getOrNull(),
            networkManager = scope.get(),
            sdkTagManager = scope.get(),
            displayContacts = scope.get(),
            startPhoneCall = scope.get(),
            context = scope.androidContext(),
            launchSearchUseCase = scope.get(),
            getUser = scope.getOrNull(),
            menuItemHandler = scope.get(),
            logout = scope.getOrNull(),
            getNotificationCount = scope.get(),
            dispatcherProvider = scope.get(),
            notificationCountUpdater = scope.get(),
        )
}
