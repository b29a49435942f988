package com.calberio.model.core.data.transport

/**
 * A line of the network.
 */
data class Line(
    val id: String,
    val operatorId: String?,
    val sName: String?,
    val lName: String?,
    val color: String?,
    val textColor: String?,
    val imageTimestamp: String?,
    val imageName: String?,
    val mode: Modes,
    val favoriteModes: List<String> = emptyList(),
    val scheduleSearchModes: List<String> = emptyList(),
    val hasTwitter: Boolean = false,
)
