/*
 * Describes the unlink coroutine as three callbacks on the result builder. The request unlinks the
 * provider through the repository, success refreshes the providers, and the error value is passed
 * to showUnlinkError with the navigation bundle.
 */
package com.`is`.android.domain.actions

import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.model.core.data.action.Action

internal class UnlinkProviderTask(
    private val repository: MaasActionRepository,
    private val action: Action.Maas.UnlinkProvider,
    private val navigation: NavigationBundle,
) : (CoroutineResultBuilder<Unit>) -> Unit {
    override fun invoke(task: CoroutineResultBuilder<Unit>) {
        task.request { repository.unlinkProviderRequest(action) }
        task.success { repository.refreshProvidersAfterUnlink() }
        task.error { repository.showUnlinkError(it, navigation) }
    }
}
