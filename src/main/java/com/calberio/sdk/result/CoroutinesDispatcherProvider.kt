package com.calberio.sdk.result

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the view models run their work on.
 */
class CoroutinesDispatcherProvider(val io: CoroutineDispatcher = Dispatchers.IO)
