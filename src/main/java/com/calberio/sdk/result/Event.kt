/*
 * Wraps a value so that only its first reader consumes it, while peekContent reads it regardless.
 */
package com.calberio.sdk.result

/**
 * A value sent once: [getContentIfNotHandled] gives it to the first reader only.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}
