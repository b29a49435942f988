/*
 * Retries a taxi booking by calling bookThisTaxiAction with the same action, scope, navigation and
 * possibly null loader it was built with.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

internal class BookThisTaxiRetryAction(
    val repository: MaasActionRepository,
    val coroutineScope: CoroutineScope,
    val navigation: NavigationBundle,
    val loader: MutableLiveData<Boolean>?,
    val action: Action.Maas.MaasUsageTaxiWebservice
) : () -> Unit {
    override fun invoke() {
        repository.bookThisTaxiAction(action, coroutineScope, navigation, loader)
    }
}
