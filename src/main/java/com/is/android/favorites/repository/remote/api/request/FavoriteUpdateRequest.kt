/*
 * Body of FavoriteService.updateFavoriteOrder, pairing each favourite's id with its new position.
 */
package com.`is`.android.favorites.repository.remote.api.request

/** The new order of the user's favourite places, lines or schedules. */
data class FavoriteUpdateRequest(
    val places: MutableList<FavoritePlaces>? = null,
    val lines: MutableList<FavoriteLines>? = null,
    val schedules: MutableList<FavoriteSchedules>? = null,
) {
    /**
     * Each list defaults to null, so a request can carry only the kinds being reordered.
     */
    data class FavoritePlaces(val id: String, val order: Int)
    data class FavoriteLines(val id: String, val order: Int)
    data class FavoriteSchedules(val id: String, val order: Int)
}
