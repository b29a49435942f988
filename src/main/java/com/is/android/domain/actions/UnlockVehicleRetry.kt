/*
 * Retries a vehicle unlock by calling repository.unlockVehicle again with the same action, scope,
 * navigation, loader and success block it was created with. Each invocation repeats the original
 * call with identical arguments.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

internal class UnlockVehicleRetry(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.UsageWebservice,
    private val coroutineScope: CoroutineScope,
    private val navigation: NavigationBundle,
    private val loader: MutableLiveData<Boolean>,
    private val successBlock: suspend () -> Unit,
) : () -> Unit {
    override fun invoke() {
        repository.unlockVehicle(action, coroutineScope, navigation, loader, successBlock)
    }
}
