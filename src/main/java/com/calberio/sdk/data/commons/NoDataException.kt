package com.calberio.sdk.data.commons

/**
 * There is no data to give: none stored, or the server had none.
 */
class NoDataException(message: String? = null) : Exception(message)
