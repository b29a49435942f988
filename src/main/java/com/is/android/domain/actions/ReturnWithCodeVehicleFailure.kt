/*
 * Handles a failed return request by passing the error to the shared error handler. The handler
 * gets a retry that calls returnWithCodeVehicle again with the same action, scope, navigation and
 * loader. If it does not retry, the user sees a failure alert whose wording depends on the error
 * body.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.`is`.android.R
import com.calberio.core.data.actions.ActionFunction
import com.calberio.core.utilities.result.Result
import com.calberio.design.ui.paulAlert
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

/**
 * The loader is not touched here; it is only handed on to the retry call.
 */
internal fun MaasActionRepository.returnWithCodeVehicleFailure(
    e: Result.Error,
    navigation: NavigationBundle,
    action: Action.Maas.ReturnWebservice,
    scope: CoroutineScope,
    loader: MutableLiveData<Boolean>
) {
    // Retries the return once the auth error is handled, otherwise shows an error alert
    errorHandler.processAuthError(
        e,
        navigation,
        ActionFunction(action) { returnWithCodeVehicle(action, scope, navigation, loader) },
        {
            navigation.context.paulAlert(
                { error(it) },
                {
                    // Only a body equal to BOOKING_RETURN_IMPOSSIBLE selects the dedicated title;
                    // any other body gets the generic return-failure title.
                    title.setText(
                        if (e.body == "BOOKING_RETURN_IMPOSSIBLE") R.string.maas_error_booking_return_impossible_alert_title
                        else R.string.maas_return_failure_title
                    )
                    // Uses the same body check as the title, so the title and message always come
                    // from the same pair.
                    body.setText(
                        if (e.body == "BOOKING_RETURN_IMPOSSIBLE") R.string.maas_error_booking_return_impossible_alert_message
                        else R.string.maas_return_failure_message
                    )
                }
            ) {
                negativeButton(R.string.book_successfull_close) { }
            }.show()
        }
    )
}
