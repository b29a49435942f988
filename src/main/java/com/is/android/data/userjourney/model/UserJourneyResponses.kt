package com.`is`.android.data.userjourney.model

import com.`is`.android.domain.ridesharing.userjourney.UserJourney

/** The ride-sharing journeys of a user. */
class UserJourneysResponse(val userJourneys: List<UserJourney> = emptyList())

/** The days of this week (yyyy-MM-dd) on which the user shares a ride. */
class ActiveWeekResponse(val activeDays: List<String> = emptyList())
