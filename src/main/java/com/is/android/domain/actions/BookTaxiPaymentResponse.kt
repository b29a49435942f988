/*
 * Adapts a payment result to the repository: the Result<String> plus the stored scope, context,
 * navController, loader and taxi action are forwarded to maasRepository.handlePaymentResponse, so
 * callers only supply the payment outcome.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

class BookTaxiPaymentResponse(private val repository: MaasActionRepository, private val scope: CoroutineScope, private val navigation: NavigationBundle, private val loader: MutableLiveData<Boolean>, private val action: Action.Maas.MaasUsageTaxiWebservice) {
    operator fun invoke(paymentResult: Result<String>) {
        repository.maasRepository.handlePaymentResponse(scope, navigation.context, navigation.navController, loader, action, paymentResult)
    }
}
