/*
 * A filter key with its values, made Parcelable by Parcelize's generated code.
 */
package com.calberio.model.core.data.ticket

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterTicketRequest(
    val filterKey: String,
    val filterValues: List<String>
) : Parcelable
