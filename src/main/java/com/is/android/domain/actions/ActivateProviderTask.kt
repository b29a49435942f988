/*
 * Registers three handlers on the given builder: the request creates the service account, success
 * receives its Unit value and refreshes providers, and error receives a Result.Error and shows a
 * toast.
 */
package com.`is`.android.domain.actions

import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.model.core.data.network.AppNetwork

class ActivateProviderTask(
    private val repository: MaasActionRepository,
    private val brand: AppNetwork.Operator,
    private val navigation: NavigationBundle
) {
    operator fun invoke(handler: CoroutineResultBuilder<Unit>) {
        handler.request(handler = ActivateProviderCreateServiceAccount(repository, brand)::invoke)
        handler.success(handler = ActivateProviderRefreshProviders(repository)::invoke)
        handler.error(handler = ActivateProviderErrorToast(navigation)::invoke)
    }
}
