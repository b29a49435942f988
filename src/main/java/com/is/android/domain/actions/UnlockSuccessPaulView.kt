package com.`is`.android.domain.actions

import android.content.Context
import android.view.View
import com.calberio.design.ui.Paul

internal object UnlockSuccessPaulView : (Paul, Context) -> View {
    /**
     * Supplies Paul's success view; counterpart of UnlockErrorPaulView.
     */
    override fun invoke(paulAlert: Paul, it: Context): View {
        return paulAlert.success(it)
    }
}
