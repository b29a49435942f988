/*
 * Reports a booking error by building and showing an alert from BookTaxiErrorAlert, then calls the
 * caller's onError callback.
 */
package com.`is`.android.domain.actions

import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.alert

class BookTaxiErrorHandler(private val navigation: NavigationBundle, private val onError: () -> Unit, private val error: Result.Error) {
    operator fun invoke() {
        navigation.context.alert(init = BookTaxiErrorAlert(error)::invoke).show()
        onError()
    }
}
