/*
 * Error step of provider activation: shows the error's localized message as a short toast in the
 * navigation bundle's context.
 */
package com.`is`.android.domain.actions

import android.widget.Toast
import com.calberio.core.utilities.result.Result

class ActivateProviderErrorToast(private val navigation: NavigationBundle) {
    suspend operator fun invoke(e: Result.Error) {
        val toast = Toast.makeText(navigation.context, e.localizedMessage, Toast.LENGTH_SHORT)
        toast.show()
    }
}
