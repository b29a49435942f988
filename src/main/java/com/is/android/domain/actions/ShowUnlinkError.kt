/*
 * Reports an unlink failure as a short toast with the error's localized message.
 */
package com.`is`.android.domain.actions

import android.widget.Toast
import com.calberio.core.utilities.result.Result

internal fun MaasActionRepository.showUnlinkError(e: Result.Error, navigation: NavigationBundle) {
    Toast.makeText(navigation.context, e.localizedMessage, Toast.LENGTH_SHORT).show()
}
