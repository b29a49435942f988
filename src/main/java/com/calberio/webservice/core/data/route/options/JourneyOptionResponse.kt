package com.calberio.webservice.core.data.route.options

/** An option of journey planning the network offers, with its default value. */
data class JourneyOptionResponse(val key: String, val type: String?, val defaultValue: String?)
