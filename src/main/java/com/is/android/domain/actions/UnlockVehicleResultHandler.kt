/*
 * Forwards a payment result to the MaaS repository's handlePaymentResponse, together with the
 * scope, context, nav controller, loader and action it was built with. The Result carries a String
 * on success. How that value and the loader are used is left to handlePaymentResponse.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

internal class UnlockVehicleResultHandler(
    private val repository: MaasActionRepository,
    private val coroutineScope: CoroutineScope,
    private val navigation: NavigationBundle,
    private val loader: MutableLiveData<Boolean>,
    private val action: Action.Maas.UsageWebservice,
) : (Result<String>) -> Unit {
    override fun invoke(paymentResult: Result<String>) {
        repository.maasRepository.handlePaymentResponse(
            coroutineScope,
            navigation.context,
            navigation.navController,
            loader,
            action,
            paymentResult
        )
    }
}
