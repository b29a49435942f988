/*
 * Pairs an Action with the callback that retries it.
 */
package com.calberio.core.data.actions

import com.calberio.model.core.data.action.Action

data class ActionFunction(
    val action: Action,
    val retryBlock: () -> Unit,
)
