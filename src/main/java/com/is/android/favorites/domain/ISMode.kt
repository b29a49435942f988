/*
 * Closed set of line modes; FavoriteLine exposes one through getMode.
 */
package com.`is`.android.favorites.domain

/** The mode of a favourite line, as the favourites server names it. */
enum class ISMode {
    BUS, COACH, TRAM, TRAMWAY, METRO, TRAIN, FUNICULAR, BOAT, SHUTTLE, TOD
}
