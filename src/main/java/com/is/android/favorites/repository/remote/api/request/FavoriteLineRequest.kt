/*
 * Request body for adding a favourite line, plus the step that turns it back into a Room
 * FavoriteLine.
 */
package com.`is`.android.favorites.repository.remote.api.request

import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine

/** A favourite line to add: the line and its order. */
class FavoriteLineRequest<T> {
    var data: T? = null
    var order: Int = 0
    var id: String = ""

    /** The favourite this request makes, at [order], under [id]. */
    fun toFavoriteLine(order: Int = this.order, id: String = this.id) = FavoriteLine().also {
        // Only an ISLine is copied as data; a null or any other T leaves the new line's data
        // unset.
        it.id = id
        it.order = order
        (data as? ISLine)?.let { line -> it.data = line }
    }
}
