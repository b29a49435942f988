package com.calberio.sdk.result

/**
 * A call to the server failed; [message] is fit to show.
 */
class NetworkCallException(message: String, cause: Throwable) : Exception(message, cause)
