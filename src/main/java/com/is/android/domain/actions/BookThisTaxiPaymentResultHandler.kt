/*
 * Forwards a taxi payment result to the maas repository's handlePaymentResponse. It unpacks the
 * navigation bundle into context and controller and passes along the scope, the optional loader
 * and the taxi action it was built with. The result value itself is not inspected here.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

internal class BookThisTaxiPaymentResultHandler(
    val repository: MaasActionRepository,
    val coroutineScope: CoroutineScope,
    val navigation: NavigationBundle,
    val loader: MutableLiveData<Boolean>?,
    val action: Action.Maas.MaasUsageTaxiWebservice
) : (Result<String>) -> Unit {
    override fun invoke(paymentResult: Result<String>) {
        repository.maasRepository.handlePaymentResponse(coroutineScope, navigation.context, navigation.navController, loader, action, paymentResult)
    }
}
