/*
 * Sets up the confirmation dialog shown before a MaaS provider is unlinked. The title and message
 * come from string resources. The positive button is given the captured scope, repository, action
 * and navigation through UnlinkProviderConfirm, which launches the unlink task.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.calberio.design.tools.AlertBuilder
import com.calberio.model.core.data.action.Action
import com.`is`.android.R
import kotlinx.coroutines.CoroutineScope

internal class UnlinkProviderAlert(
    private val coroutineScope: CoroutineScope,
    private val repository: MaasActionRepository,
    private val action: Action.Maas.UnlinkProvider,
    private val navigation: NavigationBundle,
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.setTitleResource(R.string.maas_services_disconnect_title)
        alert.setMessageResource(R.string.maas_services_disconnect_message)
        // A new confirm handler is built on each invoke, so it always holds this instance's action
        // and navigation.
        alert.positiveButton(
            R.string.maas_services_item_logout,
            UnlinkProviderConfirm(
                coroutineScope = coroutineScope,
                repository = repository,
                action = action,
                navigation = navigation,
            )
        )
        // The cancel handler has no body, so this button adds no work of its own.
        alert.negativeButton(
            android.R.string.cancel,
            UnlinkProviderCancel
        )
    }
}
