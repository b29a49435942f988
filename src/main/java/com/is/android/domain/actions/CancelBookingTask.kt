/*
 * Cancels a booking as a coroutine task. The request step sends the action's booking and brand ids
 * to the repository's maasRepository. On success it marks the action as handled, pops back to the
 * root fragment and shows a confirmation alert. On error it hands the failure to processAuthError,
 * together with a retry function and a fallback alert.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.data.actions.ActionFunction
import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.design.ui.paulAlert
import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import kotlinx.coroutines.CoroutineScope

internal class CancelBookingTask(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.CancelBooking,
    private val navigation: NavigationBundle,
    private val coroutineScope: CoroutineScope,
    private val loader: MutableLiveData<Boolean>
) : (CoroutineResultBuilder<Unit>) -> Unit {
    override fun invoke(task: CoroutineResultBuilder<Unit>) {
        with(task) {
            request {
                repository.maasRepository.cancelBooking(
                    bookingId = action.bookingId,
                    brandId = action.brandId
                )
            }

            success {
                // The error handler is told this action needs no further handling before the
                // screen changes.
                repository.errorHandler.actionDontNeedToBeHandledAnymore(action)
                navigation.navController.popBackToRootFragment()
                navigation.context.paulAlert(
                    { this.success(it) },
                    {
                        title.setText(R.string.maas_cancel_booking_success_title)
                        body.text = navigation.context.getString(R.string.maas_cancel_booking_success_body)
                    },
                    {
                        // The single button only dismisses the alert, so nothing else follows the
                        // successful cancellation.
                        positiveButton(R.string.book_successfull_close) { it.dismiss() }
                    }
                ).show()
            }

            error { error ->
                repository.errorHandler.processAuthError(
                    error,
                    navigation,
                    ActionFunction(action) {
                        repository.cancelBooking(action, coroutineScope, navigation, loader)
                    },
                    {
                        navigation.context.paulAlert(
                            { this.error(it) },
                            {
                                title.setText(R.string.maas_cancel_booking_error_title)
                                body.text = navigation.context.getString(R.string.maas_cancel_booking_error_body)
                            },
                            {
                                positiveButton(R.string.maas_cancel_booking_error_close) {
                                    it.dismiss()
                                }
                            }
                        ).show()
                    }
                )
            }
        }
    }
}
