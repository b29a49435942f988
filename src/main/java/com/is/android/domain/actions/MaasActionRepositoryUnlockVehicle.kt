/*
 * Unlocks a vehicle for a web-service usage action and shows a success alert with the returned
 * booking id. Steps run in a MonadicComprehensionContext, so the first failed step aborts the rest
 * and its error becomes the result. Success then runs successBlock, while an error goes to
 * processAuthError with a retry of this same call.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.data.actions.ActionFunction
import com.calberio.core.utilities.result.MonadicComprehensionContext
import com.calberio.core.utilities.result.MonadicComprehensionError
import com.calberio.core.utilities.result.Result
import com.calberio.design.ui.paulAlert
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

suspend fun MaasActionRepository.unlockVehicle(
    loader: MutableLiveData<Boolean>?,
    navigation: NavigationBundle,
    action: Action.Maas.UsageWebservice,
    scope: CoroutineScope,
    successBlock: suspend () -> Unit
) {

    loader?.postValue(true)

    val result: Result<Unit> = try {
        val context = MonadicComprehensionContext()

        val network = appNetworkManager.network

        val operator = network.brands[action.brandId]

        val brand = operator?.modes?.firstOrNull()

        // A failed pick aborts through NoSopIdMapper, and an empty picked id becomes null, so the
        // unlock falls back to action.sopId.
        val sopId = context.abortOnError(
            pickSop(
                navigation,
                brand,
                NoSopAvailableError
            ),
            NoSopIdMapper
        ).takeIf { it.isNotEmpty() }

        val position = locationClient.getLastKnownPosition()

        val bookingId = context.abortOnError(
            maasRepository.postUnlockVehicle(
                action.vehicleId,
                action.brandId,
                position,
                sopId ?: action.sopId
            )
        )

        errorHandler.actionDontNeedToBeHandledAnymore(action)

        navigation.context
            .paulAlert(
                UnlockSuccessPaulView,
                UnlockSuccessBinding(navigation),
                UnlockSuccessAlert(navigation, this, bookingId, action)
            ).show()

        Result.success(Unit)
    } catch (e: MonadicComprehensionError) {
        // the aborted step carries its own error result
        e.err as Result<Unit>
    } catch (e: Throwable) {
        // Any other exception, such as one thrown by the network call or the alert, becomes an
        // error result and takes the same error path.
        Result.error(e)
    } finally {
        // Runs on success, abort and exception alike, so the loader is always switched off once
        // the attempt ends.
        loader?.postValue(false)
    }

    // An unlocked vehicle runs successBlock; an error is handled here, successBlock passed on to
    // the retry.
    if (result is Result.Success) {
        successBlock()
    } else if (result is Result.Error) {
        // A null loader is replaced by a fresh MutableLiveData, because the retry and result
        // handlers need a non-null one.
        errorHandler.processAuthError(
            result,
            navigation,
            ActionFunction(
                action,
                UnlockVehicleRetry(
                    this,
                    action,
                    scope,
                    navigation,
                    loader ?: MutableLiveData(),
                    successBlock
                )
            ),
            UnlockErrorHandler(result, this, navigation),
            UnlockVehicleResultHandler(this, scope, navigation, loader ?: MutableLiveData(), action)
        )
    }
}
