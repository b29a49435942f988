/*
 * A small builder DSL for running a request in a coroutine. The caller fills a
 * CoroutineResultBuilder with a request, a success step and an error step. task launches them in
 * the receiver scope while toggling an optional loading LiveData. Each setter replaces the stored
 * handler, so the last call of each wins.
 */
package com.calberio.core.util.coroutines

import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The steps of a [task]: the request, then what to do with its data or with its error.
 */
class CoroutineResultBuilder<T> {

    internal var request: (suspend () -> Result<T>)? = null
    internal var success: (suspend (T) -> Unit)? = null
    internal var error: (suspend (Result.Error) -> Unit)? = null

    fun request(handler: suspend () -> Result<T>) {
        request = handler
    }

    fun success(handler: suspend (T) -> Unit) {
        success = handler
    }

    fun error(handler: suspend (Result.Error) -> Unit) {
        error = handler
    }
}

/**
 * Runs the request built by [operation] in this scope, [loaderLiveData] true while it runs, then
 * its success or error step. A thrown exception counts as an error.
 */
fun <T> CoroutineScope.task(
    loaderLiveData: MutableLiveData<Boolean>? = null,
    operation: CoroutineResultBuilder<T>.() -> Unit
): Job {
    val steps = CoroutineResultBuilder<T>().apply(operation)
    return launch {
        loaderLiveData?.postValue(true)
        val result = try {
            // Without a request the coroutine ends here, and finally still posts false.
            steps.request?.invoke() ?: return@launch
        } catch (e: Exception) {
            Result.Error(e)
        } finally {
            // Posted before the success or error step runs. postValue only queues the value for
            // the main thread, so a fast request may deliver false without a visible true.
            loaderLiveData?.postValue(false)
        }
        // Exceptions thrown by the success or error step are not caught here and reach the scope.
        when (result) {
            is Result.Success -> steps.success?.invoke(result.data)
            is Result.Error -> steps.error?.invoke(result)
        }
    }
}

fun <T> CoroutineScope.task(handler: CoroutineResultBuilder<T>.() -> Unit): Job = task(null, handler)
