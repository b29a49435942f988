package com.calberio.core.util

/** The user's session can't be renewed: the user has to log in again. */
class InvalidRefreshTokenException(message: String? = null) : Exception(message)
