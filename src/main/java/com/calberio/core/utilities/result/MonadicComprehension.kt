/*
 * Lets Result-returning steps be written as plain sequential code. abortOnError unwraps a success
 * or throws MonadicComprehensionError carrying the failed result, with its exception as cause, for
 * the caller to catch.
 */
package com.calberio.core.utilities.result

/**
 * Thrown by [MonadicComprehensionContext.abortOnError] to stop a sequence of steps at the first
 * error; [err] is that step's result.
 */
class MonadicComprehensionError(val err: Result<*>) : Throwable((err as? Result.Error)?.exception)

/**
 * Runs steps one after the other: each gives its data, or aborts the whole with its error.
 */
class MonadicComprehensionContext {

    /**
     * The thrown error keeps the whole Result.Error, including code and body.
     */
    fun <T> abortOnError(result: Result<T>): T = when (result) {
        is Result.Success -> result.data
        is Result.Error -> throw MonadicComprehensionError(result)
    }

    /**
     * As above, the error's exception replaced by [mapError]'s.
     */
    fun <T> abortOnError(result: Result<T>, mapError: (Throwable) -> Exception): T = when (result) {
        is Result.Success -> result.data
        is Result.Error -> throw MonadicComprehensionError(result.copy(exception = mapError(result.exception)))
    }
}
