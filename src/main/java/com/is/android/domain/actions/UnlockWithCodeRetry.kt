/*
 * Retries an unlock with code by calling unlockWithCodeVehicle again with the same action, scope,
 * navigation, loader and code it was built with.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

class UnlockWithCodeRetry(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.UsageWebservice,
    private val scope: CoroutineScope,
    private val navigation: NavigationBundle,
    private val loader: MutableLiveData<Boolean>?,
    private val code: String
) : () -> Unit {

    override fun invoke() {
        repository.unlockWithCodeVehicle(action, scope, navigation, loader, code)
    }
}
