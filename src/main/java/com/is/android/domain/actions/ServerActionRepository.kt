/*
 * Sends each server-offered MaaS action, by its kind, to the matching MaasActionRepository flow.
 * Before the flow starts, it opens an alert or a code dialog where the flow needs a confirmation
 * or a typed code. run chooses the branch, and askCode hands the entered text on only when OK is
 * pressed.
 */
package com.`is`.android.domain.actions

import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import com.calberio.design.tools.alert
import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import kotlinx.coroutines.CoroutineScope

/**
 * Runs an action that the server offers (on a card of the services hub, a place, or an app
 * shortcut): each kind of MaaS action to its flow, the codes the user reads on the vehicle asked
 * first.
 */
class ServerActionRepository(private val maasActions: MaasActionRepository) {

    fun run(action: Action, navigation: NavigationBundle, scope: CoroutineScope, loader: MutableLiveData<Boolean>?, callContext: String) {
        // A missing loader becomes a fresh LiveData holding false, for the flows that take a
        // non-null one.
        val load = loader ?: MutableLiveData(false)
        when (action) {
            is Action.Maas.ActivateProvider -> maasActions.appNetworkManager.network.brands[action.brandId]?.let {
                ActivateProviderAction(scope, maasActions, it, navigation)()
            }
            is Action.Maas.UnlinkProvider -> alert(navigation.context, UnlinkProviderAlert(scope, maasActions, action, navigation)).show()
            is Action.Maas.BookThisCar -> maasActions.bookThisCarAction(action, scope, navigation, load, callContext)
            is Action.Maas.MaasUsageTaxiWebservice -> maasActions.bookThisTaxiAction(action, scope, navigation, loader)
            is Action.Maas.CancelBooking -> maasActions.cancelBooking(action, scope, navigation, load)
            is Action.Maas.UsageWebservice ->
                if (action.vehicleId.isNotEmpty()) maasActions.unlockVehicle(action, scope, navigation, load) {}
                else askCode(navigation) { maasActions.unlockWithCodeVehicle(action, scope, navigation, loader, it) }
            is Action.Maas.LockWebservice -> askCode(navigation) { maasActions.lockWithCodeVehicle(action, scope, navigation, load, it) }
            is Action.Maas.ReturnWebservice -> maasActions.returnWithCodeVehicle(action, scope, navigation, load)
        }
    }

    /** Asks the code written on the vehicle. */
    private fun askCode(navigation: NavigationBundle, onCode: (String) -> Unit) {
        // Cancel closes the dialog without calling onCode, so the action is dropped; an empty
        // field still reaches onCode as an empty string.
        val field = EditText(navigation.context).apply { inputType = InputType.TYPE_CLASS_TEXT }
        AlertDialog.Builder(navigation.context)
            .setTitle(R.string.maas_vehicle_code)
            .setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ -> onCode(field.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
