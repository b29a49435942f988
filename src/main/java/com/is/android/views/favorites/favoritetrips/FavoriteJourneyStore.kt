/*
 * Blocking view of the journey repository's favourite journeys, each stored with its journey as
 * JSON and parsed with Gson. Every method runs under runBlocking, holding the calling thread until
 * the repository answers.
 */
package com.`is`.android.views.favorites.favoritetrips

import com.calberio.repository.journey.data.JourneyRepository
import com.google.gson.Gson
import com.`is`.android.domain.favorites.journey.FavoriteJourney
import com.`is`.android.domain.trip.results.Journey
import kotlinx.coroutines.runBlocking

/**
 * The favourite journeys of the journey repository (where the legacy ones moved at start), in the
 * form the favourite journeys screen lists, removes and orders them.
 */
class FavoriteJourneyStore(private val repository: JourneyRepository, private val gson: Gson) {

    fun getAll(): List<FavoriteJourney> = runBlocking { repository.getFavoriteJourneys() }
        .map { FavoriteJourney(gson.fromJson(it.json, Journey::class.java), null, null) }

    /** Removes the favourite of the journey [journeyId] (its id or its UUID). */
    fun remove(journeyId: String) = runBlocking {
        // Matches either the stored uuid or the id inside the JSON. Every match is deleted, and
        // nothing is deleted when nothing matches.
        repository.getFavoriteJourneys()
            .filter { it.uuid == journeyId || gson.fromJson(it.json, Journey::class.java).id == journeyId }
            .forEach { repository.deleteFavoriteJourney(it.uuid) }
    }

    /** Keeps the favourites in the order of [journeys]. */
    fun set(journeys: List<FavoriteJourney>) = runBlocking {
        // Rewrites the list: it snapshots the entries by uuid, deletes them all, then re-adds the
        // listed ones from last to first. Unlisted entries and unknown uuids are dropped.
        val items = repository.getFavoriteJourneys().associateBy { it.uuid }
        repository.deleteAllFavoriteJourneys()
        journeys.asReversed().forEach { journey -> items[journey.journey.uuid]?.let { repository.addFavoriteJourney(it) } }
    }
}
