/*
 * Copies the legacy favourite journeys into the repository.
 */
package com.calberio.repository.journey.data

import com.calberio.repository.journey.data.model.JourneyItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Adds the favourite journeys of the legacy store to the repository's, in their order: each add goes first. */
fun JourneyRepository.migrateLegacyFavoriteJourneys(scope: CoroutineScope, items: List<JourneyItem>) {
    // The list is reversed because each add goes first: for [A, B, C] it adds C, B, A and ends
    // with [A, B, C]. The function returns before the launch finishes.
    scope.launch { items.asReversed().forEach { addFavoriteJourney(it) } }
}
