/*
 * Fills the success dialog's header layout with the booking-validated title and body. The body
 * text is resolved through navigation.context, and the title is set from its resource id.
 */
package com.`is`.android.domain.actions

import com.calberio.design.databinding.AlertDialogWithAnimHeaderBinding
import com.`is`.android.R

internal class UnlockSuccessBinding(
    private val navigation: NavigationBundle,
) : (AlertDialogWithAnimHeaderBinding) -> Unit {
    override fun invoke(includedContent: AlertDialogWithAnimHeaderBinding) {
        includedContent.title.setText(R.string.maas_booking_validated_title)
        includedContent.body.text = navigation.context.getString(
            R.string.maas_booking_validated_body
        )
    }
}
