/*
 * Wraps data with a loading, success or error status, built through the three factories.
 */
package com.calberio.sdk.data.commons

import com.calberio.sdk.managers.network.ISApiError

/**
 * Data that is loading, loaded, or failed with the server's error (with the data kept so far).
 */
data class Resource<out T>(val status: Status, val data: T?, val error: ISApiError?) {
    enum class Status { SUCCESS, ERROR, LOADING }

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        /**
         * The only status that carries an error; the given data stays alongside it.
         */
        @JvmStatic
        fun <T> error(error: ISApiError, data: T?): Resource<T> = Resource(Status.ERROR, data, error)

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
