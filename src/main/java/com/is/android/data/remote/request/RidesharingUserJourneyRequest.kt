package com.`is`.android.data.remote.request

/** A place of a request, by its id. */
data class FromTo(val id: String?)

/** The journeys of a ride-sharing ad between two places. */
data class RidesharingUserJourneyRequest(val ridesharingAdId: String?, val from: FromTo, val to: FromTo)
