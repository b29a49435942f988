/*
 * Function object that asks Koin for a RocketHubViewModel against the given ViewModelStoreOwner on
 * every call, passing the qualifier and the parameters lambda through unchanged.
 */
package com.`is`.android.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.`is`.android.views.rocket.ui.RocketHubViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class RocketHubViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return owner.getViewModel(qualifier, clazz = RocketHubViewModel::class, parameters = parameters)
    }
}
