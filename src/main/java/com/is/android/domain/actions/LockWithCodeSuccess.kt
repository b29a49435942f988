package com.`is`.android.domain.actions

import com.calberio.design.tools.alert
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

/**
 * Show success dialog to the user.
 * Marks the action as handled, then displays a success message.
 */
internal suspend inline fun showLockWithCodeSuccess(
    repository: MaasActionRepository,
    action: Action.Maas.LockWebservice,
    navigation: NavigationBundle,
    scope: CoroutineScope,
) {
    repository.errorHandler.actionDontNeedToBeHandledAnymore(action)
    navigation.context.alert(init = LockWithCodeSuccessDialog(navigation, repository, scope)).show()
}
