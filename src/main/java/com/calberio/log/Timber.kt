/*
 * Sends the app's logs to Android's Log under one tag. Each level has a message overload and a
 * throwable overload. Messages go through format, which calls String.format only when arguments
 * are given.
 */
package com.calberio.log

import android.util.Log

/**
 * The app's logger, on Android's log. Messages with arguments are formatted with String.format.
 */
object Timber {

    private const val TAG = "App"

    @JvmStatic
    fun d(message: String, vararg args: Any?) {
        Log.d(TAG, format(message, args))
    }

    @JvmStatic
    fun d(t: Throwable) {
        Log.d(TAG, t.message, t)
    }

    @JvmStatic
    fun i(message: String, vararg args: Any?) {
        Log.i(TAG, format(message, args))
    }

    @JvmStatic
    fun i(t: Throwable) {
        Log.i(TAG, t.message, t)
    }

    @JvmStatic
    fun w(t: Throwable) {
        Log.w(TAG, t)
    }

    @JvmStatic
    fun w(t: Throwable?, message: String?, vararg args: Any?) {
        Log.w(TAG, message?.let { format(it, args) }, t)
    }

    @JvmStatic
    fun e(t: Throwable) {
        Log.e(TAG, t.message, t)
    }

    @JvmStatic
    fun e(t: Throwable?, message: String?, vararg args: Any?) {
        Log.e(TAG, message?.let { format(it, args) }, t)
    }

    @JvmStatic
    fun e(message: String, vararg args: Any?) {
        // When the last argument is a Throwable, it is also attached to the entry. For example,
        // e("Failed %s", id, ex) logs "Failed " plus the id, with the stack trace of ex.
        Log.e(TAG, format(message, args), args.lastOrNull() as? Throwable)
    }

    @JvmStatic
    fun wtf(message: String, vararg args: Any?) {
        Log.wtf(TAG, format(message, args))
    }

    /**
     * A payload of the given type could not be read.
     */
    @JvmStatic
    fun parser(type: String, item: Any?, e: Throwable) {
        Log.e(TAG, "Cannot parse $type: $item", e)
    }

    /**
     * Uses the simple name of T, so parser<Foo>(item, e) logs "Cannot parse Foo: " followed by the
     * item.
     */
    inline fun <reified T> parser(item: Any?, e: Throwable) = parser(T::class.java.simpleName, item, e)

    /**
     * With no arguments the message is logged as written, so a literal percent sign needs no
     * escaping.
     */
    private fun format(message: String, args: Array<out Any?>) =
        if (args.isEmpty()) message else String.format(message, *args)
}
