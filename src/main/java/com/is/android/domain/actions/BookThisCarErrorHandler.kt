/*
 * Passes a car booking error to processAuthError with two callbacks: a retry of the same booking,
 * paired with its action, and an alert that shows the error.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.result.Result
import com.calberio.core.data.actions.ActionFunction
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

internal class BookThisCarErrorHandler(
    val repository: MaasActionRepository,
    val navigation: NavigationBundle,
    val action: Action.Maas.BookThisCar,
    val coroutineScope: CoroutineScope,
    val loader: MutableLiveData<Boolean>,
    val callContext: String
) {
    /**
     * The retry receives all of this handler's fields, so it repeats the request with the same
     * loader and call context.
     */
    suspend operator fun invoke(error: Result.Error) {
        repository.errorHandler.processAuthError(
            error,
            navigation,
            ActionFunction(action, BookThisCarRetryAction(repository, action, coroutineScope, navigation, loader, callContext)),
            BookThisCarErrorAlertAction(navigation, error)
        )
    }
}
