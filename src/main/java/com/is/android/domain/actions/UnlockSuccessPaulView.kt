/*
 * Builds the header view for a successful unlock by asking the Paul instance for its success view.
 */
package com.`is`.android.domain.actions

import android.content.Context
import android.view.View
import com.calberio.design.ui.Paul

internal object UnlockSuccessPaulView : (Paul, Context) -> View {
    override fun invoke(paul: Paul, context: Context): View {
        return paul.success(context)
    }
}
