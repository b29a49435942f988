/*
 * Builds alert dialogs headed by a Lottie animation. paulAlert inflates the animated-header layout
 * and adds the view that the view lambda picks from Paul into its header. It then lets binder fill
 * the binding and hands the root to alert as the custom view, before the caller's builder adds the
 * buttons.
 */
package com.calberio.design.ui

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.RawRes
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.calberio.design.R
import com.calberio.design.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.design.tools.AlertBuilder
import com.calberio.design.tools.alert

/**
 * The app's mascot, animated at the head of the alerts that tell a success or an error.
 */
object Paul {
    fun success(context: Context): View = context.createLottieAnimation(R.raw.anim_paul_success, false)

    fun error(context: Context): View = context.createLottieAnimation(R.raw.anim_paul_error, false)
}

/**
 * A view that plays the Lottie animation [animation], once or in a loop.
 */
fun Context.createLottieAnimation(@RawRes animation: Int, loop: Boolean): View =
    LottieAnimationView(this).apply {
        setAnimation(animation)
        // A repeat count of 0 plays the animation once; INFINITE loops it.
        repeatCount = if (loop) LottieDrawable.INFINITE else 0
        playAnimation()
    }

/**
 * An alert headed by Paul's [view], its title and body set by [binder], its buttons by [builder].
 */
fun Context.paulAlert(
    view: Paul.(Context) -> View,
    binder: AlertDialogWithAnimHeaderBinding.() -> Unit,
    builder: AlertBuilder<out DialogInterface>.() -> Unit
): AlertBuilder<AlertDialog> {
    val content = AlertDialogWithAnimHeaderBinding.inflate(LayoutInflater.from(this))
    // The lambda runs with Paul as receiver, so a caller can pass { success(it) } or { error(it)
    // }.
    content.header.addView(Paul.view(this))
    content.binder()
    return alert {
        // Setting customView forwards the inflated root to the Material builder's setView.
        customView = content.root
        builder()
    }
}

@JvmName("paulAlertIn")
fun paulAlert(
    context: Context,
    view: Paul.(Context) -> View,
    binder: AlertDialogWithAnimHeaderBinding.() -> Unit,
    builder: AlertBuilder<out DialogInterface>.() -> Unit
): AlertBuilder<AlertDialog> = context.paulAlert(view, binder, builder)
