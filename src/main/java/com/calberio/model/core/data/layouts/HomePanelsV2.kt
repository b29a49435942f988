package com.calberio.model.core.data.layouts

/** The panels of the home's sheet. */
enum class HomePanelsV2 { FAVOURITE_PLACES }
