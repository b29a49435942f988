package com.calberio.sdk.managers.network

/** An error of a server call: its HTTP code, the server's code for it, and its message. */
data class ISApiError @JvmOverloads constructor(
    val httpCode: Int,
    val code: String,
    val message: String?,
    val body: String? = null,
    val cause: Throwable? = null,
)
