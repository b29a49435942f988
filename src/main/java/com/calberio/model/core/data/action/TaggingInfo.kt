package com.calberio.model.core.data.action

/** How the actions of a place are tracked: the place's category and mode, and what it allows. */
data class TaggingInfo(
    val category: String? = null,
    val mode: String? = null,
    val isPlannable: Boolean = true,
    val isFavorite: Boolean = true,
)
