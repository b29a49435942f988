package com.`is`.android.favorites.repository

import com.calberio.log.Timber
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import com.`is`.android.favorites.repository.remote.api.request.FavoriteLineRequest
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest

/**
 * This migrates legacy favorites to new storage system
 * (pos is taken from index)
 */
internal fun FavoriteRepository.migrateLegacyLines(lines: List<FavoriteLineRequest<*>>) {
    // The list index becomes the stored position, so the caller's order is kept; the first line
    // gets position 0.
    val locaLines = lines.mapIndexed { index, request -> request.toFavoriteLine(index) }
    Timber.d("migrateLegacyLines $locaLines")
    localDataSource.favoriteLineDao().insertAll(locaLines)
}

internal fun FavoriteRepository.migrateLegacyPlaces(places: List<FavoritePlaceRequest>) {
    // Each place keeps its own id and takes its index as position.
    val localPlaces = places.mapIndexed { index, request -> request.toFavoritePlace(request.id, index) }
    localDataSource.favoritePlaceDao().insertAll(localPlaces)
}

internal fun FavoriteRepository.migrateLegacySchedules(schedules: List<IFavoriteSchedule<*>>) {
    // Schedules are numbered from 0 separately from lines and places.
    val localSchedules = schedules.mapIndexed { index, request -> request.toFavoriteSchedule(index) }
    localDataSource.favoriteScheduleDao().insertAll(localSchedules)
}
