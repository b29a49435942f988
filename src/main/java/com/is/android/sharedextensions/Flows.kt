package com.`is`.android.sharedextensions

import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** Runs [action] on the data of each response that holds some. */
fun <T> Flow<StoreResponse<T>>.onEachData(action: suspend (T) -> Unit): Flow<StoreResponse<T>> =
    onEach { response -> if (response is StoreResponse.Data) action(response.value) }
