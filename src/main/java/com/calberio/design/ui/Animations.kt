/*
 * Builds the inline loader animation view from a raw Lottie resource.
 */
package com.calberio.design.ui

import android.content.Context
import android.view.View
import com.calberio.design.R

object Animations {
    fun inlineLoader(context: Context): View = context.createLottieAnimation(R.raw.anim_loader_inline, true)
}
