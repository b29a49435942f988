package com.calberio.model.core.data.action

/**
 * Something the user can do on a place, a vehicle or a menu entry.
 */
sealed class Action
