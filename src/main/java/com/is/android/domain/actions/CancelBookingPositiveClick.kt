package com.`is`.android.domain.actions

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import com.calberio.core.util.coroutines.task
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

/**
 * Handles the positive button click from the cancel booking dialog.
 * Runs the cancel booking task while driving the loader.
 */
internal class CancelBookingPositiveClick(
    private val scope: CoroutineScope,
    private val loader: MutableLiveData<Boolean>,
    private val repository: MaasActionRepository,
    private val action: Action.Maas.CancelBooking,
    private val navigation: NavigationBundle
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // Each click builds a new CancelBookingTask sharing this scope and loader. The dialog
        // argument is not used.
        scope.task(
            loaderLiveData = loader,
            operation = CancelBookingTask(repository, action, navigation, scope, loader)
        )
    }
}
