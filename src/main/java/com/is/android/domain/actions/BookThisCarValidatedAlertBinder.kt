/*
 * Fills the animated-header alert binding for a validated booking, setting the title from a string
 * resource directly and resolving the body text through the navigation context.
 */
package com.`is`.android.domain.actions

import com.calberio.design.databinding.AlertDialogWithAnimHeaderBinding
import com.`is`.android.R

internal class BookThisCarValidatedAlertBinder(
    val navigation: NavigationBundle
) : (AlertDialogWithAnimHeaderBinding) -> Unit {
    override fun invoke(includedContent: AlertDialogWithAnimHeaderBinding) {
        includedContent.apply {
            title.setText(R.string.maas_booking_validated_title)
            body.text = navigation.context.getString(R.string.maas_booking_validated_body)
        }
    }
}
