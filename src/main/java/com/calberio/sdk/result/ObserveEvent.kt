package com.calberio.sdk.result

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes the events of this live data, each handled once. */
fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) =
    observe(owner) { event -> event?.getContentIfNotHandled()?.let(onEvent) }
