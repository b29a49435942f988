/*
 * Each public action launches work in the caller's scope, shows the loader while the request runs,
 * and ends in a success handler or in errorHandler.processAuthError. That call gets the original
 * action wrapped with a retry object and an alert for other errors, and for taxis also the payment
 * handler. Requests that need the user's position take the last known one from the location
 * client. Unlocking with a code first fixes a sop through pickSop, which may ask the user in a
 * dialog and suspends until they answer. Most steps are handed to small handler objects built with
 * the arguments they use.
 */
package com.`is`.android.domain.actions

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import com.calberio.core.data.actions.ActionFunction
import com.calberio.core.util.coroutines.task
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.core.utilities.result.MonadicComprehensionContext
import com.calberio.core.utilities.result.MonadicComprehensionError
import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.alert
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.maas.MaasRepository
import com.`is`.android.R
import com.`is`.android.serverAddress
import com.`is`.android.tools.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Runs the MaaS actions: books cars and taxis, cancels bookings, unlocks vehicles (paying with a
 * method the user has), locks and returns them, each to its success or error alert; a refused
 * session goes through [errorHandler], which runs the action again once the user logged in.
 */
class MaasActionRepository(
    val maasRepository: MaasRepository,
    val errorHandler: MaasErrorHandler,
    val locationClient: FusedLocationClient,
    val appNetworkManager: AppNetworkManager,
) {

    /**
     * Errors of the plain unlock: the user has no sop, or none was chosen, with the cause kept.
     */
    sealed class UnlockVehicleError(cause: Throwable? = null) : Exception(cause) {
        object NoSopAvailable : UnlockVehicleError()
        class NoSopSelected(cause: Throwable) : UnlockVehicleError(cause)
    }

    /**
     * The same two cases for the unlock with a code; the error branch of unlockWithCodeVehicle
     * tells them apart.
     */
    sealed class UnlockWithCodeVehicleError(cause: Throwable? = null) : Exception(cause) {
        object NoSopAvailable : UnlockWithCodeVehicleError()
        class NoSopSelected(cause: Throwable) : UnlockWithCodeVehicleError(cause)
    }

    fun bookThisCarAction(action: Action.Maas.BookThisCar, scope: CoroutineScope, navigation: NavigationBundle, loader: MutableLiveData<Boolean>, callContext: String) {
        // The task gets the loader, then a request, a success and an error step; the error step is
        // also given the scope, loader and callContext the booking started with.
        scope.task<String>(loader) {
            request(BookThisCarRequest(this@MaasActionRepository, action, callContext)::invoke)
            success(BookThisCarValidatedHandler(this@MaasActionRepository, action, navigation)::invoke)
            error(BookThisCarErrorHandler(this@MaasActionRepository, navigation, action, scope, loader, callContext)::invoke)
        }
    }

    /** Books a taxi to where the user is; the booking is the payment's answer. */
    fun bookThisTaxiAction(action: Action.Maas.MaasUsageTaxiWebservice, scope: CoroutineScope, navigation: NavigationBundle, loader: MutableLiveData<Boolean>?) {
        scope.launch {
            // postValue works from whatever thread the coroutine runs on; the loader may be null
            // when no progress is shown.
            loader?.postValue(true)
            val answer = maasRepository.bookTaxi(action.brandId, locationClient.getLastKnownPosition())
            // The loader reset runs before the answer is handled, so alerts and the payment step
            // appear without it.
            BookThisTaxiLoaderResetAction(loader)()
            val paid = BookThisTaxiPaymentResultHandler(this@MaasActionRepository, scope, navigation, loader, action)
            // A failed booking goes through processAuthError with a retry built from the same
            // arguments, the error alert and the payment handler; a successful one goes straight
            // to the payment handler with the whole answer.
            if (answer is Result.Error) {
                errorHandler.processAuthError(
                    answer, navigation, ActionFunction(action, BookThisTaxiRetryAction(this@MaasActionRepository, scope, navigation, loader, action)),
                    BookThisTaxiErrorAlertAction(navigation, loader, answer), paid,
                )
            } else {
                paid(answer)
            }
        }
    }

    /** Books a taxi as [bookThisTaxiAction] does, then tells [onSuccess] or [onError]. */
    fun actuallyBookTaxiAction(
        action: Action.Maas.MaasUsageTaxiWebservice,
        scope: CoroutineScope,
        navigation: NavigationBundle,
        loader: MutableLiveData<Boolean>,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {
        scope.task<String>(loader) {
            request { maasRepository.bookTaxi(action.brandId, locationClient.getLastKnownPosition()) }
            success {
                // The value is wrapped back into Result.Success because the payment response
                // handler takes a Result; onSuccess runs after it returns.
                BookTaxiPaymentResponse(this@MaasActionRepository, scope, navigation, loader, action)(Result.Success(it))
                onSuccess()
            }
            error {
                // The retry object keeps onSuccess and onError, so a booking run again after login
                // still reports to the same callbacks.
                errorHandler.processAuthError(
                    it, navigation, ActionFunction(action, BookTaxiActuallyBook(this@MaasActionRepository, action, scope, navigation, loader, onSuccess, onError)::invoke),
                    BookTaxiErrorHandler(navigation, onError, it)::invoke,
                )
            }
        }
    }

    /** Asks to confirm, then cancels the booking. */
    fun cancelBooking(action: Action.Maas.CancelBooking, scope: CoroutineScope, navigation: NavigationBundle, loader: MutableLiveData<Boolean>) {
        alert(navigation.context, CancelBookingDialog(scope, loader, this, action, navigation)).show()
    }

    fun unlockVehicle(action: Action.Maas.UsageWebservice, scope: CoroutineScope, navigation: NavigationBundle, loader: MutableLiveData<Boolean>, successBlock: suspend () -> Unit) {
        // Launches the coroutine and hands over to the unlockVehicle overload that takes the
        // loader first.
        scope.launch { unlockVehicle(loader, navigation, action, scope, successBlock) }
    }

    /** Unlocks the vehicle of the code the user read on it, paying with a method the user has. */
    fun unlockWithCodeVehicle(action: Action.Maas.UsageWebservice, scope: CoroutineScope, navigation: NavigationBundle, loader: MutableLiveData<Boolean>?, code: String) {
        scope.launch {
            loader?.postValue(true)
            @Suppress("UNCHECKED_CAST")
            val result: Result<String> = try {
                val context = MonadicComprehensionContext()
                // The brand's first mode, or null for an unknown brand or one without modes, goes
                // to pickSop; an error result there leaves the try as a MonadicComprehensionError.
                val sopId = context.abortOnError(
                    pickSop(navigation, appNetworkManager.network.brands[action.brandId]?.modes?.firstOrNull(), UnlockWithCodeNoSopAvailable),
                    UnlockWithCodeSopError,
                )
                maasRepository.postUnlockVehicleWithCode(code, action.brandId, locationClient.getLastKnownPosition(), sopId)
            } catch (e: MonadicComprehensionError) {
                // The error held by the exception becomes the result; the cast assumes it is a
                // Result<String>.
                e.err as Result<String>
            } finally {
                // Runs on success, error and cancellation alike, so the loader is hidden whatever
                // the outcome.
                loader?.postValue(false)
            }
            when (result) {
                is Result.Success -> {
                    // The action is reported to errorHandler as done before the success alert
                    // shows.
                    errorHandler.actionDontNeedToBeHandledAnymore(action)
                    alert(navigation.context, UnlockWithCodeSuccessAlert(navigation, this@MaasActionRepository, navigation.navController, result.data, action)).show()
                }
                is Result.Error -> errorHandler.processAuthError(
                    result, navigation, ActionFunction(action, UnlockWithCodeRetry(this@MaasActionRepository, action, scope, navigation, loader, code)),
                    {
                        // No sop sends the user to add a card, a cancelled choice shows nothing,
                        // and any other error gets the error alert.
                        when (result.exception) {
                            is UnlockWithCodeVehicleError.NoSopAvailable -> requestAddCreditCard(navigation)
                            is UnlockWithCodeVehicleError.NoSopSelected -> Unit
                            else -> alert(navigation.context, UnlockWithCodeErrorAlert(result)).show()
                        }
                    },
                )
            }
        }
    }

    fun lockWithCodeVehicle(action: Action.Maas.LockWebservice, scope: CoroutineScope, navigation: NavigationBundle, loader: MutableLiveData<Boolean>, code: String) {
        scope.task<Unit>(loader) {
            // The code is passed to both the request and the failure handler.
            request { lockWithCodeVehicleRequest(this@MaasActionRepository, code, action) }
            success { showLockWithCodeSuccess(this@MaasActionRepository, action, navigation, scope) }
            error { handleLockWithCodeFailure(this@MaasActionRepository, navigation, action, scope, loader, code, it) }
        }
    }

    fun returnWithCodeVehicle(action: Action.Maas.ReturnWebservice, scope: CoroutineScope, navigation: NavigationBundle, loader: MutableLiveData<Boolean>) {
        scope.task<Unit>(loader) {
            // The return is posted with the device's last known position, as the taxi booking is.
            request { maasRepository.postReturnVehicle(action.brandId, locationClient.getLastKnownPosition()) }
            success { returnWithCodeVehicleSuccess(action, navigation, scope) }
            error { returnWithCodeVehicleFailure(it, navigation, action, scope, loader) }
        }
    }

    /** Shows the user's bookings. */
    @Suppress("UNUSED_PARAMETER")
    fun navigateToBookings(navigation: NavigationBundle, scope: CoroutineScope) =
        navigation.navController.navigateToFeatureFragment(MaasRepository.BOOKINGS)

    /** Opens the page where the user adds a card to pay with. */
    fun requestAddCreditCard(navigation: NavigationBundle) = Tools.openInternalViewInBrowser(
        navigation.context, "${navigation.context.serverAddress()}networks/${appNetworkManager.id}/maas/sops/new", R.string.maas_add_card,
    )

    /**
     * The payment method to use: the user's only one, or the one the user picks among several; an
     * error of [noSop] without any, of cancellation when the user picks none.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun pickSop(navigation: NavigationBundle, brand: Modes?, noSop: () -> Throwable): Result<String> {
        // A failure to fetch the sops is returned as it is, before any count check.
        val sops = when (val result = maasRepository.getSourcesOfPayment()) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }
        // No sop gives noSop()'s error, and one gives its id without asking; with more, a dialog
        // lists them by name and suspends until a tap resumes with that entry's id or a cancel
        // resumes with an error. Example: tapping the second of three yields sops[1].id.
        return when (sops.size) {
            0 -> Result.Error(noSop())
            1 -> Result.Success(sops.single().id)
            else -> suspendCancellableCoroutine { chosen ->
                AlertDialog.Builder(navigation.context)
                    .setTitle(R.string.maas_pick_sop)
                    .setItems(sops.map { it.name }.toTypedArray()) { _, which -> chosen.resume(Result.Success(sops[which].id)) }
                    .setOnCancelListener { chosen.resume(Result.Error(IllegalStateException("No payment method picked"))) }
                    .show()
            }
        }
    }
}
