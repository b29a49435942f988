/*
 * Kinds a favourite schedule can be; FavoriteSchedule stores one and IFavoriteScheduleRequest
 * sends it as favoriteType.
 */
package com.`is`.android.favorites.repository.local.db.entity

/**
 * What a favourite schedule follows: a line at a stop, towards a stop, a direction or a display.
 */
enum class FavoriteType {
    LINE_STOPAREA,
    LINE_STOPAREA_TO_STOPAREA,
    LINE_STOPAREA_DIRECTION,
    LINE_STOPAREA_DISPLAY,
    LINE_STOPPOINT_DIRECTION,
    STOPAREA
}
