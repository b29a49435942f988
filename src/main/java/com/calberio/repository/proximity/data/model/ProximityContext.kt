package com.calberio.repository.proximity.data.model

/** The screen that asks for the places near the user; each keeps its own last answer. */
enum class ProximityContext { PROXIMITY_HOME }
