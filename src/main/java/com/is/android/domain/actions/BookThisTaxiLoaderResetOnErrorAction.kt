/*
 * Posts false to the loader when it is present; the body is the same as
 * BookThisTaxiLoaderResetAction.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData

internal class BookThisTaxiLoaderResetOnErrorAction(
    val loader: MutableLiveData<Boolean>?
) : () -> Unit {
    override fun invoke() {
        loader?.postValue(false)
    }
}
