/*
 * Sets the loader to false through postValue, and does nothing when the loader is null.
 */
package com.`is`.android.domain.actions

import androidx.lifecycle.MutableLiveData

internal class BookThisTaxiLoaderResetAction(
    val loader: MutableLiveData<Boolean>?
) : () -> Unit {
    override fun invoke() {
        loader?.postValue(false)
    }
}
