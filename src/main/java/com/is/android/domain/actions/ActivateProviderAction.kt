/*
 * Starts provider activation by launching ActivateProviderTask's invoke as a task on the given
 * scope; that task wires service-account creation, provider refresh and an error toast.
 */
package com.`is`.android.domain.actions

import com.calberio.core.util.coroutines.task
import com.calberio.model.core.data.network.AppNetwork
import kotlinx.coroutines.CoroutineScope

class ActivateProviderAction(private val scope: CoroutineScope, private val repository: MaasActionRepository, private val brand: AppNetwork.Operator, private val navigation: NavigationBundle) {
    operator fun invoke() {
        scope.task(handler = ActivateProviderTask(repository, brand, navigation)::invoke)
    }
}
