package com.`is`.android.domain.actions

import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.alert

/**
 * Shows the failure dialog with the error message.
 */
internal class LockFailureDialog(
    private val navigation: NavigationBundle,
    private val error: Result.Error
) : () -> Unit {
    override fun invoke() {
        navigation.context.alert(init = ShowLockFailureMessage(error)).show()
    }
}
