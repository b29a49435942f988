/*
 * Reads a permission event's Boolean through peekContent, as a suspending call.
 */
package com.`is`.android.domain.actions

import com.calberio.sdk.result.Event

internal suspend inline fun Event<Boolean>.peekLocationPermissionEvent(): Boolean {
    return peekContent()
}
