package com.calberio.repository.searchplace.data.model

/** The places found, and the id the server gives this list. */
data class PlaceResponses(val id: String? = null, val places: List<PlaceResponse> = emptyList())
