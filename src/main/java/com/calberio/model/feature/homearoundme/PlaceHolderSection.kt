/*
 * A Section subtype carrying a title resource and a plain-text description.
 */
package com.calberio.model.feature.homearoundme

import com.calberio.model.core.data.type.StringResource

data class PlaceHolderSection(
    val title: StringResource,
    val description: String,
) : Section()
