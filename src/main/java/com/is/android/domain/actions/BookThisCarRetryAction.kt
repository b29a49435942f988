/*
 * Repeats a car booking by calling bookThisCarAction with the same action, coroutine scope,
 * navigation, loader and call context it was built with; the result is not observed here.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

internal class BookThisCarRetryAction(
    val repository: MaasActionRepository,
    val action: Action.Maas.BookThisCar,
    val coroutineScope: CoroutineScope,
    val navigation: NavigationBundle,
    val loader: MutableLiveData<Boolean>,
    val callContext: String
) : () -> Unit {
    override fun invoke() {
        repository.bookThisCarAction(action, coroutineScope, navigation, loader, callContext)
    }
}
