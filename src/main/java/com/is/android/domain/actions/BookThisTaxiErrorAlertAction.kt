/*
 * Shows the taxi booking error alert, then posts false to the loader when one is given; a null
 * loader is skipped.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.alert

internal class BookThisTaxiErrorAlertAction(
    val navigation: NavigationBundle,
    val loader: MutableLiveData<Boolean>?,
    val error: Result.Error
) : () -> Unit {
    override fun invoke() {
        alert(navigation.context, BookThisTaxiErrorAlertBuilder(error)).show()
        loader?.postValue(false)
    }
}
