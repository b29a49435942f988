/*
 * Function object mapping a Paul and a Context to the view from paul.success.
 */
package com.`is`.android.domain.actions

import android.content.Context
import android.view.View
import com.calberio.design.ui.Paul

object BookThisCarSuccessView : (Paul, Context) -> View {
    override operator fun invoke(paul: Paul, context: Context): View = paul.success(context)
}
