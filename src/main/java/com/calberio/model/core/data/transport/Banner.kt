package com.calberio.model.core.data.transport

/** A message the network shows on the home until the user dismisses it. */
data class Banner(val id: String, val title: String?, val message: String)
