/*
 * Builds the header view for the unlock error dialog by asking the Paul instance for its error
 * view.
 */
package com.`is`.android.domain.actions

import android.content.Context
import android.view.View
import com.calberio.design.ui.Paul

internal object UnlockErrorPaulView : (Paul, Context) -> View {
    override fun invoke(paul: Paul, context: Context): View {
        return paul.error(context)
    }
}
