/*
 * Moves the favourites held in the legacy stores into FavoriteRepository and keeps them synced
 * with the server while a user is logged in. migrateLegacyFavorites handles places, lines,
 * schedules and then journeys, and empties each legacy store only of what it handed over.
 * followUser turns the user flow into logged-in changes that start the sync or undo it. The
 * private toRequest extensions build the requests for the place and line migrations.
 */
package com.`is`.android.domain.favorites

import android.content.Context
import com.calberio.model.authentication.data.user.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import com.calberio.repository.journey.data.JourneyRepository
import com.`is`.android.domain.favorites.journey.datasource.LegacyFavoriteJourneyManager
import com.`is`.android.domain.favorites.line.datasource.LegacyFavoriteLineManager
import com.`is`.android.domain.favorites.place.datasource.LegacyFavoritePlaceManager
import com.`is`.android.domain.favorites.schedules.datasource.LegacyFavoriteSchedulesManager
import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.migrateLegacyLines
import com.`is`.android.favorites.repository.migrateLegacyPlaces
import com.`is`.android.favorites.repository.migrateLegacySchedules
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest

/**
 * The user's favourites for the app: those of the legacy stores moved into the repository, and
 * synced with the server when the user logs in.
 */
class FavoritesManager(
    val repository: FavoriteRepository,
    private val context: Context,
    private val tripPreferences: TripPreferences,
    private val journeyRepository: JourneyRepository,
) {

    /**
     * Moves the favourites of the legacy stores into the repositories, in their order, and removes
     * what was moved from those stores; the favourite journeys are added in [scope].
     */
    fun migrateLegacyFavorites(scope: CoroutineScope) {
        // Each block runs only when its store gives a non-null, non-empty list, so a store with
        // nothing to move is left alone and no empty migration is sent.
        val placeManager = LegacyFavoritePlaceManager()
        placeManager.favoritePlaces.data?.takeIf { it.isNotEmpty() }?.let { places ->
            repository.migrateLegacyPlaces(places.map { (it as IFavoritePlace<*>).toRequest() })
            // Deleted by favoriteId only after the migration call returns, so a migration that
            // throws leaves the store untouched.
            places.forEach { placeManager.deleteFavorite(it.favoriteId) }
        }
        val lineManager = LegacyFavoriteLineManager.getInstance()
        lineManager.favoriteLines.data?.takeIf { it.isNotEmpty() }?.let { lines ->
            repository.migrateLegacyLines(lines.map { (it as IFavoriteLine<*>).toRequest() })
            // Lines are cleared all at once, whereas places and schedules are removed one by one.
            lineManager.removeAllFavoriteLines()
        }
        val scheduleManager = LegacyFavoriteSchedulesManager(context)
        scheduleManager.favoritesSchedules.data?.takeIf { it.isNotEmpty() }?.let { schedules ->
            repository.migrateLegacySchedules(schedules)
            schedules.forEach { scheduleManager.removeFavoriteNextDepartures(it.favoriteId) }
        }
        // Journeys use their own store's migration in scope, so they may finish after this method
        // returns.
        LegacyFavoriteJourneyManager.getInstance().migrateToRoom(scope, journeyRepository)
    }

    /** Syncs the favourites once the user logged in is known. */
    fun syncAfterUpdate(userLoggedIn: Boolean) = syncAfterUpdateInternal(repository, tripPreferences, userLoggedIn)

    /** Syncs the favourites with the server when a user logs in, and stops when the user logs out. */
    fun followUser(user: Flow<UserInfo.Default?>, scope: CoroutineScope) {
        // Repeats are dropped after mapping to a Boolean. For example, null, A, B, null runs
        // unsync, sync, unsync, and the switch from A to B does nothing.
        user.map { it != null }.distinctUntilChanged()
            .onEach { loggedIn -> if (loggedIn) syncAfterUpdate(true) else unsyncFavorites(repository) }
            .launchIn(scope)
    }

    /**
     * A null label becomes empty; the address is built from the place's address name, city, post
     * code and position.
     */
    private fun IFavoritePlace<*>.toRequest() = FavoritePlaceRequest().also {
        it.id = id
        it.label = label.orEmpty()
        it.picto = picto
        it.order = order
        it.type = type
        it.address = ISAddress().apply {
            name = addressName
            city = this@toRequest.city
            postCode = this@toRequest.postCode
            lat = position.latitude
            lon = position.longitude
        }
    }

    private fun IFavoriteLine<*>.toRequest() = FavoriteLineRequest<ISLine>().also {
        it.id = id
        it.data = ISLine().apply {
            id = this@toRequest.id
            operatorId = this@toRequest.operatorId
            operatorName = this@toRequest.operatorName
            // A mode that throws when read becomes null instead of stopping the whole migration.
            mode = runCatching { this@toRequest.mode }.getOrNull()
            scheduleSearchMode = this@toRequest.scheduleSearchMode
            favoriteModes = this@toRequest.favoriteModes
            sName = getsName()
            lName = getlName()
            color = this@toRequest.color
            textColor = this@toRequest.textColor
        }
    }
}
