/*
 * Sends a favourite schedule to the server: the favourite is wrapped in an
 * IFavoriteScheduleRequest, and its favoriteType picks which endpoint of the remote data source
 * receives it, with the Retrofit Response handed back to the caller.
 */
package com.`is`.android.favorites.repository

import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.request.schedule.IFavoriteScheduleRequest
import retrofit2.Response

/**
 * appel à l'api pour l'envoi d'un favoris schedule (ligne/arret)
 */
internal suspend fun FavoriteRepository.sendFavoriteSchedule(favoriteSchedule: IFavoriteSchedule<*>): Response<FavoriteSchedule> =
    with(remoteDataSource) {
        // Built once before the branch, so the same request goes to whichever endpoint is chosen.
        val request = IFavoriteScheduleRequest(favoriteSchedule)
        // Three stop-area types have their own endpoint; every other type goes to the
        // stop-point-with-direction call.
        when (favoriteSchedule.favoriteType) {
            FavoriteType.LINE_STOPAREA_TO_STOPAREA -> addFavoriteScheduleStopAreaToStopArea(request)
            FavoriteType.LINE_STOPAREA_DIRECTION -> addFavoriteScheduleStopAreaWithDirection(request)
            FavoriteType.LINE_STOPAREA_DISPLAY -> addFavoriteScheduleStopAreaWithDisplay(request)
            else -> addFavoriteScheduleStopPointWithDirection(request)
        }
    }

/** Sends this favourite schedule to the server through [repository]. */
internal suspend fun IFavoriteSchedule<*>.addFavoriteScheduleRequest(repository: FavoriteRepository): Response<FavoriteSchedule> =
    repository.sendFavoriteSchedule(this)
