/*
 * Outcome type for calls: Success holds the data, and Error holds the throwable plus an optional
 * HTTP code and body. Helpers turn a result into a nullable or rethrow its error.
 */
package com.calberio.core.utilities.result

/**
 * The outcome of a call: its data, or the error with the HTTP code and error body when there are.
 */
sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>()

    /**
     * code and body stay null unless the caller sets them; error() never does.
     */
    data class Error(val exception: Throwable, val code: Int? = null, val body: String? = null) : Result<Nothing>() {
        val localizedMessage: String? get() = exception.localizedMessage
    }

    companion object {
        fun <T> success(data: T): Result<T> = Success(data)
        fun error(exception: Throwable): Result<Nothing> = Error(exception)
    }
}

fun <T> Result<T>.getOrNull(): T? = (this as? Result.Success)?.data

/**
 * Rethrows the stored exception itself, not a wrapper.
 */
fun <T> Result<T>.getOrThrow(): T = when (this) {
    is Result.Success -> data
    is Result.Error -> throw exception
}
