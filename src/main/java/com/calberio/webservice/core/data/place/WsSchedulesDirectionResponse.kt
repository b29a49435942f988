/*
 * Gson model pairing a direction with its schedule times.
 */
package com.calberio.webservice.core.data.place

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, and times is empty when built without arguments.
 */
data class WsSchedulesDirectionResponse(
    @SerializedName("direction")
    val direction: WsDirectionResponse? = null,
    @SerializedName("times")
    val times: List<WsSchedulesTimeResponse>? = emptyList()
)
