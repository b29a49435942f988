/*
 * Forwards favorite lines, places and schedules operations from FavoritesManager to its
 * repository, and runs favorite syncing in the background. A boolean in the repository's prefs
 * gates syncing. syncAfterUpdateInternal calls syncInternal only while that flag is false and a
 * user is logged in. syncInternal sets the flag to true on success and to false on error. When
 * places come back changed, updateFavoritesAfterCheckPlaces reads the stored favorites once and
 * rewrites each matching favorite place and schedule through the repository.
 */
package com.`is`.android.domain.favorites

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.journey.TripPlanner
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import com.`is`.android.domain.network.location.Place
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.schedule.ISSchedule
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.favorites.repository.remote.api.request.sync.FavoriteSyncPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

suspend fun FavoritesManager.getFavoriteSchedulesAsync(): List<IFavoriteSchedule<ISSchedule>> {
    return repository.getFavoriteSchedulesAsync()
}

suspend fun FavoritesManager.deleteAllFavoritesLine() {
    repository.deleteAllFavoriteLines()
}

suspend fun FavoritesManager.deleteAllFavoritePlaces() {
    repository.deleteAllFavoritePlaces()
}

suspend fun FavoritesManager.deleteAllFavoritesSchedules() {
    repository.deleteAllFavoriteSchedules()
}

/**
 * Recomputed on every access by querying the repository and dropping null entries, so callers
 * always get non-null items.
 */
val FavoritesManager.favSchedules: List<FavoriteSchedule> get() = repository.getFavSchedules().filterNotNull()

val FavoritesManager.favPlaces: List<FavoritePlace> get() = repository.getFavPlaces().filterNotNull()

val FavoritesManager.favLines: List<FavoriteLine> get() = repository.getFavLines().filterNotNull()

suspend fun FavoritesManager.addFavoritePlaceAsync(request: FavoritePlaceRequest): Result<IFavoritePlace<*>> = repository.addFavoritePlaceAsync(request)

suspend fun FavoritesManager.addFavoriteLineAsync(request: FavoriteLineRequest<ISLine>): Result<IFavoriteLine<*>> = repository.addFavoriteLineAsync(request)

fun syncAfterUpdateInternal(repository: FavoriteRepository, tripPreferences: TripPreferences, userLoggedIn: Boolean) {
    // Only sync once per update, and only for a logged-in user
    if (!repository.prefs.getBoolean("FavoritesShouldSyncAfterUpdatePref", false) && userLoggedIn) {
        Timber.d("Favorite sync was requested")
        syncInternal(repository, tripPreferences)
    } else {
        Timber.d("Favorite sync aborted because either the user is not logged in or because it's not needed")
    }
}

fun syncInternal(repository: FavoriteRepository, tripPreferences: TripPreferences) {
    // Launches on a new Default-dispatcher scope that nothing holds on to, so the function returns
    // before the sync finishes and callers cannot await or cancel it.
    CoroutineScope(Dispatchers.Default).launch {
        // Uses the first emitted trip planner, or a default TripPlanner when the flow completes
        // without emitting.
        val planner = tripPreferences.tripPlanner.firstOrNull() ?: TripPlanner()
        val preferences = FavoriteSyncPreferences(planner)
        val response = repository.syncFavorites(preferences)
        when (response) {
            is Result.Success -> {
                val data = response.data
                // On success the server's trip planner replaces the local one, and the flag is set
                // so later syncAfterUpdateInternal calls skip syncing.
                tripPreferences.setTripPlanner(data.preferences.tripPlanner)
                repository.prefs.edit()
                    .putBoolean("FavoritesShouldSyncAfterUpdatePref", true)
                    .apply()
            }
            is Result.Error -> {
                // A 501 response stops further sync attempts
                if (response.code == 501) {
                    repository.isSyncNeeded = false
                }
                // Any error clears the flag, so the next syncAfterUpdateInternal call with a
                // logged-in user tries again.
                repository.prefs.edit()
                    .putBoolean("FavoritesShouldSyncAfterUpdatePref", false)
                    .apply()
            }
        }
    }
}

fun unsyncFavorites(repository: FavoriteRepository) {
    CoroutineScope(Dispatchers.Default).launch {
        repository.unSyncFavorites()
    }
}

fun FavoritesManager.updateFavoritesAfterCheckPlaces(newPlaces: List<Place>) {
    // Reads both lists once before the loop because each property queries the repository on every
    // access; each changed place is then matched against both lists.
    val favPlaces = favPlaces
    val favSchedules = favSchedules
    newPlaces.filter(Place::hasChanged).forEach {
        updatePlaceIfExist(favPlaces, it)
        updateScheduleIfExist(favSchedules, it)
    }
}

fun FavoritesManager.deleteFavoriteLine(lineId: String) {
    // Failures are logged as warnings and not rethrown, so callers never see a deletion error.
    try {
        repository.deleteFavoriteLine(lineId)
    } catch (e: Exception) {
        Timber.w(e, "Unable to delete line $lineId.")
    }
}

private fun FavoritesManager.updatePlaceIfExist(
    favorites: List<FavoritePlace>,
    place: Place
) {
    // Every stored place is compared, so several favorites can be updated for the same place; an
    // exception on one is logged and the loop goes on.
    favorites.forEach { favoritePlace ->
        favoritePlace.data?.type = favoritePlace.type

        if (favoritePlace.data != null && place == Place.fromISPLace(favoritePlace.data!!)) {
            try {
                repository.updateFavoritePlace(favoritePlace, place.toNewISPlace())
            } catch (e: Exception) {
                Timber.w(e, "Unable to update place for favoritePlace.")
            }
        }
    }
}

private fun FavoritesManager.updateScheduleIfExist(
    favorites: List<FavoriteSchedule>,
    place: Place
) {
    // Matches schedules by stop area id only; schedules without a stop area are skipped.
    favorites.filter { it.stopArea != null && it.stopArea?.id == place.id }
        .forEach { schedule ->
            try {
                repository.updateFavoriteSchedule(schedule, place.toNewISPlace())
            } catch (e: Exception) {
                Timber.w(e, "Unable to update place for favoriteSchedule")
            }
        }
}
