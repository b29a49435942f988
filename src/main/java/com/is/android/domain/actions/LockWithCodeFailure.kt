package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.data.actions.ActionFunction
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

/**
 * Handle error for the lock with code request. Display the error message.
 * This function is suspending and will be invoked once unexpected
 * error on lock with code happen.
 */
internal suspend inline fun handleLockWithCodeFailure(
    repository: MaasActionRepository,
    navigation: NavigationBundle,
    action: Action.Maas.LockWebservice,
    scope: CoroutineScope,
    loader: MutableLiveData<Boolean>,
    code: String,
    error: Result.Error,
) {
    // processAuthError receives both the retry, which repeats the lock with the same code, and the
    // failure dialog. Which one runs is decided there, not here.
    repository.errorHandler.processAuthError(
        error,
        navigation,
        ActionFunction(action, RetryLockWithCode(repository, action, scope, navigation, loader, code)),
        LockFailureDialog(navigation, error)
    )
}
