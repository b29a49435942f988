/*
 * Handles the unlink dialog's positive click by launching UnlinkProviderTask in the captured
 * coroutine scope, and ignores the dialog it receives.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.calberio.core.util.coroutines.task
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

internal class UnlinkProviderConfirm(
    private val coroutineScope: CoroutineScope,
    private val repository: MaasActionRepository,
    private val action: Action.Maas.UnlinkProvider,
    private val navigation: NavigationBundle,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // Each click launches a new task, so repeated clicks can send the unlink request more than
        // once.
        coroutineScope.task(UnlinkProviderTask(repository, action, navigation))
    }
}
