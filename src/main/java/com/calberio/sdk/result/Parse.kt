/*
 * Turns a Retrofit response into a Result.
 */
package com.calberio.sdk.result

import com.calberio.core.utilities.result.Result
import retrofit2.HttpException
import retrofit2.Response

/**
 * A successful response gives its body; any other its code and error body.
 */
fun <T> Response<T>.parse(): Result<T> {
    val data = body()
    // A successful response with no body, such as a 204, also becomes an error.
    return if (isSuccessful && data != null) Result.Success(data)
    else Result.Error(HttpException(this), code(), errorBody()?.string())
}

/** [response] as [parse] reads it. */
@JvmName("parseResponse")
fun <T> parse(response: Response<T>): Result<T> = response.parse()
