/*
 * Bodies of the favourites sync call. The request carries the subscriber, every local favourite in
 * its add-request form, and the trip planner preferences; the response gives back the merged
 * places, lines and schedules. FavoriteSyncPreferences is turned into its request form by
 * toFavoriteSyncRequest before sending. Schedules go up grouped by kind in Schedules but come back
 * as one flat list of FavoriteSchedule.
 */
package com.`is`.android.favorites.repository.remote.api.request.sync

import com.calberio.model.core.data.journey.TripPlanner
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest
import com.`is`.android.favorites.repository.remote.api.request.schedule.IFavoriteScheduleRequest

/** The user's preferences that a sync sends along with the favourites. */
data class FavoriteSyncPreferences(val tripPlanner: TripPlanner)

/** The preferences as the sync request carries them. */
data class FavoriteSyncRequestPreferences(val tripPlanner: TripPlanner)

/**
 * Copies the one field, so both classes hold the same TripPlanner object.
 */
fun FavoriteSyncPreferences.toFavoriteSyncRequest() = FavoriteSyncRequestPreferences(tripPlanner)

data class FavoriteSyncSubscriber(val subscriberId: String)

/** Every favourite of the device, sent to be merged with the user's on the server. */
class FavoriteSyncRequest(
    val subscriber: FavoriteSyncSubscriber,
    val favorites: Favorites,
    val preferences: FavoriteSyncRequestPreferences,
) {
    /**
     * Every list starts empty, so a kind with no favourites is an empty list, never null.
     */
    class Favorites {
        var places: List<FavoritePlaceRequest> = emptyList()
        var lines: List<FavoriteLineRequest<ISLine>> = emptyList()
        var schedules: Schedules = Schedules()

        /** The schedules, by what they follow. */
        class Schedules {
            // These lists are fixed and mutable: callers add each IFavoriteScheduleRequest to the
            // list of its kind rather than replacing the list.
            val stopAreaToStopAreaSchedules = mutableListOf<IFavoriteScheduleRequest>()
            val stopAreaWithDirectionSchedules = mutableListOf<IFavoriteScheduleRequest>()
            val stopAreaWithDisplaySchedules = mutableListOf<IFavoriteScheduleRequest>()
            val stopPointWithDirectionSchedules = mutableListOf<IFavoriteScheduleRequest>()
            val stopAreaSchedules = mutableListOf<IFavoriteScheduleRequest>()
        }
    }
}

/** The user's favourites and preferences after the merge. */
class FavoriteSyncResponse(val favorites: Favorites, val preferences: FavoriteSyncRequestPreferences) {
    /**
     * The response reuses FavoriteSyncRequestPreferences for its preferences.
     */
    class Favorites(val places: List<FavoritePlace>, val lines: List<FavoriteLine>, val schedules: List<FavoriteSchedule>)
}
