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
    it: Action.Maas.LockWebservice,
    navigation: NavigationBundle,
    scope: CoroutineScope,
) {
    repository.errorHandler.actionDontNeedToBeHandledAnymore(it)
    // alert may return null, and then no dialog appears. The action stays marked handled either
    // way.
    navigation.context.alert(init = LockWithCodeSuccessDialog(navigation, repository, scope))?.show()
}
