/*
 * Defers a taxi booking: holds every argument that repository.actuallyBookTaxiAction needs and
 * forwards them unchanged when invoked, which lets the booking be handed over as a no-argument
 * function.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

class BookTaxiActuallyBook(private val repository: MaasActionRepository, private val action: Action.Maas.MaasUsageTaxiWebservice, private val scope: CoroutineScope, private val navigation: NavigationBundle, private val loader: MutableLiveData<Boolean>, private val onSuccess: () -> Unit, private val onError: () -> Unit) {
    operator fun invoke() {
        repository.actuallyBookTaxiAction(action, scope, navigation, loader, onSuccess, onError)
    }
}
