/*
 * Retry callback that handleLockWithCodeFailure passes to the auth error handler. Invoking it
 * repeats the lock request through the repository with the same action, scope, navigation, loader
 * and code as the first attempt.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

/**
 * Retry the lock operation.
 * Uses the previously entered code.
 */
internal class RetryLockWithCode(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.LockWebservice,
    private val scope: CoroutineScope,
    private val navigation: NavigationBundle,
    private val loader: MutableLiveData<Boolean>,
    private val code: String
) : () -> Unit {
    override fun invoke() {
        repository.lockWithCodeVehicle(action, scope, navigation, loader, code)
    }
}
