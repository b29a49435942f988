/*
 * Holds a line as decoded from the server, with every field nullable, and turns it into the app's
 * Line through toLine. The required id and mode are forced with !!, so a response missing either
 * ends in an exception the caller must catch.
 */
package com.calberio.webservice.core.data

import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes

/** A line as the server describes it. */
class LineResponse {
    val id: String? = null
    val sName: String? = null
    val lName: String? = null
    val mode: String? = null
    val color: String? = null
    val textColor: String? = null
    val operatorId: String? = null
    val imageTimestamp: String? = null
    val imageName: String? = null
    /**
     * In toLine, null lists become empty lists and a null hasTwitter becomes false, so Line always
     * gets non-null values for these three fields.
     */
    val favoriteModes: List<String>? = null
    val scheduleSearchModes: List<String>? = null
    val hasTwitter: Boolean? = null
}

/** The line; throws for a line without id or with a mode the app doesn't know. */
fun LineResponse.toLine() = Line(
    id = id!!,
    operatorId = operatorId,
    sName = sName,
    lName = lName,
    color = color,
    textColor = textColor,
    imageTimestamp = imageTimestamp,
    imageName = imageName,
    mode = Modes.fromEnumNullable(mode)!!,
    favoriteModes = favoriteModes.orEmpty(),
    scheduleSearchModes = scheduleSearchModes.orEmpty(),
    hasTwitter = hasTwitter ?: false,
)
