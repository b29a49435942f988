/*
 * Positive-button handler that ignores the dialog it receives and asks the repository to open the
 * bookings page, passing on the navigation bundle and coroutine scope.
 */
package com.`is`.android.domain.actions

import android.content.DialogInterface
import kotlinx.coroutines.CoroutineScope

/**
 * On the positive button clicked, navigate to bookings page.
 */
internal class NavigateToBookingsClick(
    private val repository: MaasActionRepository,
    private val navigation: NavigationBundle,
    private val scope: CoroutineScope,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        repository.navigateToBookings(navigation, scope)
    }
}
