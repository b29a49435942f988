/*
 * Request body for adding or updating a favourite place. buildFrom makes one from a stored place,
 * and toFavoritePlace turns it back into one. The favourite's id and the place's own id are kept
 * apart: the first is the id argument, and the second is this.id.
 */
package com.`is`.android.favorites.repository.remote.api.request

import com.`is`.android.favorites.domain.ISAddress
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace

/** A favourite place to add or update: the place, its label, icon and order. */
class FavoritePlaceRequest {
    var id: String = ""
    var label: String = ""
    var picto: FavoritePlace.Icon = FavoritePlace.Icon.STAR
    var order: Int = 0
    var type: ISPlace.Type? = null
    var address: ISAddress? = null

    /** The favourite this request makes, under [id], at [order]. */
    fun toFavoritePlace(id: String, order: Int = this.order) = FavoritePlace().also {
        it.id = id
        it.label = label
        it.picto = picto
        it.order = order
        it.type = type
        it.city = address?.city
        it.postCode = address?.postCode
        it.data = ISPlace().also { place ->
            place.id = this.id
            place.type = type
            // The name falls back to the label when there is no address or the address has no
            // name; for example, label "Home" with a null address gives the place name "Home".
            place.name = address?.name ?: label
            place.city = address?.city
            place.lat = address?.lat
            place.lon = address?.lon
            place.address = address
        }
    }

    companion object {
        /**
         * place.data must be set. Its address is reused when present; otherwise one is built from
         * the place's name, city, post code and coordinates. A null label becomes empty, and a
         * null picto becomes STAR.
         */
        fun buildFrom(place: FavoritePlace) = FavoritePlaceRequest().also {
            it.id = place.id
            it.label = place.label.orEmpty()
            it.picto = place.picto ?: FavoritePlace.Icon.STAR
            it.order = place.order
            it.type = place.type
            it.address = place.data.address ?: ISAddress().apply {
                name = place.data.name
                city = place.city
                postCode = place.postCode
                lat = place.data.lat
                lon = place.data.lon
            }
        }
    }
}
