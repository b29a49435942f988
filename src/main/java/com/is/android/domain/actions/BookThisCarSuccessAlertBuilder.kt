/*
 * Adds two buttons to the booking success alert: the negative close button pops back to the root
 * fragment, and the positive one navigates to the new booking using bookingId and the action's
 * brand id.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import com.calberio.design.tools.AlertBuilder
import com.calberio.model.core.data.action.Action
import com.`is`.android.R

internal class BookThisCarSuccessAlertBuilder(private val navigation: NavigationBundle, private val repository: MaasActionRepository, private val bookingId: String, private val action: Action.Maas.BookThisCar) :
    (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.negativeButton(R.string.book_successfull_close, BookThisCarCloseAction(navigation))
        builder.positiveButton(R.string.maas_book_successfull_redirect_booking, BookThisCarRedirectAction(repository, navigation, bookingId, action))
    }
}
