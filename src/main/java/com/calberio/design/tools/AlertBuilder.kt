/*
 * Wraps a Material alert-dialog builder in a small DSL: callers set title, message, custom view
 * and buttons inside the lambda given to Context.alert, then call show. Each property setter
 * stores the value and forwards it at once to the wrapped builder. So the last title or message
 * set wins, and show must come after them.
 */
package com.calberio.design.tools

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Builds an alert dialog: title, message, an optional content view and two buttons; [show] shows
 * it. Title and message are set as properties or with their setters.
 */
class AlertBuilder<D : DialogInterface>(val ctx: Context) {

    /**
     * Every property and button call writes straight into this builder; nothing is kept aside to
     * replay at show.
     */
    private val builder = MaterialAlertDialogBuilder(ctx)

    var titleResource: Int = 0
        set(@StringRes value) {
            field = value
            builder.setTitle(value)
        }

    var message: CharSequence? = null
        set(value) {
            field = value
            builder.setMessage(value)
        }

    var messageResource: Int = 0
        set(@StringRes value) {
            field = value
            builder.setMessage(value)
        }

    internal var customView: View? = null
        set(value) {
            field = value
            builder.setView(value)
        }

    /**
     * The JVM names avoid a clash with the setters Kotlin generates for the properties of the same
     * name, so Java callers write titleResource(id) or message(text).
     */
    @JvmName("titleResource")
    fun setTitleResource(@StringRes title: Int) {
        titleResource = title
    }

    @JvmName("message")
    fun setMessage(text: CharSequence?) {
        message = text
    }

    @JvmName("messageResource")
    fun setMessageResource(@StringRes text: Int) {
        messageResource = text
    }

    fun positiveButton(@StringRes buttonText: Int, handler: (DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> handler(dialog) }
    }

    fun negativeButton(@StringRes buttonText: Int, handler: (DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> handler(dialog) }
    }

    /**
     * D is erased at runtime, so this cast is not checked here; alert creates the builder as
     * AlertBuilder<AlertDialog>, the type that the Material builder's show returns.
     */
    @Suppress("UNCHECKED_CAST")
    fun show(): D = builder.show() as D
}

fun Context.alert(init: AlertBuilder<out DialogInterface>.() -> Unit): AlertBuilder<AlertDialog> =
    AlertBuilder<AlertDialog>(this).apply(init)

@JvmName("alertIn")
fun alert(context: Context, init: AlertBuilder<out DialogInterface>.() -> Unit): AlertBuilder<AlertDialog> =
    context.alert(init)
