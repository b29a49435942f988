/*
 * When invoked, builds an alert in the navigation context, configured by
 * BookThisCarErrorAlertBuilder for the given error, and shows it at once.
 */
package com.`is`.android.domain.actions

import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.alert

internal class BookThisCarErrorAlertAction(
    val navigation: NavigationBundle,
    val error: Result.Error
) : () -> Unit {
    override fun invoke() {
        alert(navigation.context, BookThisCarErrorAlertBuilder(error)).show()
    }
}
