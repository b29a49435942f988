/*
 * A minimal optional type, with helpers to wrap a value, unwrap it with a lazily computed default,
 * or turn it into a nullable.
 */
package com.calberio.core.utilities.option

/**
 * A value that may be absent: Some holds it, None stands for its absence.
 */
sealed class Option<out T> {
    object None : Option<Nothing>()
    data class Some<out T>(val value: T) : Option<T>()
}

fun <T> T.some(): Option<T> = Option.Some(this)

fun <T> none(): Option<T> = Option.None

fun <T> Option<T>.getOrElse(default: () -> T): T = when (this) {
    is Option.Some -> value
    Option.None -> default()
}

/**
 * Some(null) and None both give null here, so the two can't be told apart.
 */
fun <T> Option<T>.orNull(): T? = (this as? Option.Some)?.value
