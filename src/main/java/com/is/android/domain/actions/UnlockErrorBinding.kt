/*
 * Fills the error dialog's header layout with the generic MaaS error title and body. The title is
 * set from its resource id, while the body string is resolved through navigation.context.
 */
package com.`is`.android.domain.actions

import com.calberio.design.databinding.AlertDialogWithAnimHeaderBinding
import com.`is`.android.R

internal class UnlockErrorBinding(
    private val navigation: NavigationBundle,
) : (AlertDialogWithAnimHeaderBinding) -> Unit {
    override fun invoke(includedContent: AlertDialogWithAnimHeaderBinding) {
        includedContent.title.setText(R.string.maas_generic_error_alert_title)
        includedContent.body.text = navigation.context.getString(
            R.string.maas_generic_error_alert_body
        )
    }
}
