/*
 * Fulfils AddFavoritePlaceUseCase by copying a Poi into a FavoritePlaceRequest and handing it to
 * the repository's addFavoritePlaceAsync, returning that call's Result unchanged. The request gets
 * the address type and a nested ISAddress built from the Poi's name, city, postal code and
 * coordinates.
 */
package com.`is`.android.favorites.domain

import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.favorites.AddFavoritePlaceUseCase
import com.calberio.model.core.data.place.Poi
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.remote.api.request.FavoritePlaceRequest

/** Adds the address [Poi] to the favourite places, starred, under its own name. */
class AddPoiToFavoritesUseCase(private val favoriteRepository: FavoriteRepository) : AddFavoritePlaceUseCase {

    override suspend fun invoke(poiAddress: Poi): Result<*> = favoriteRepository.addFavoritePlaceAsync(
        FavoritePlaceRequest().apply {
            // Reuses the Poi's own id, and writes its name both as the label and as the address
            // name.
            id = poiAddress.id
            label = poiAddress.name
            picto = FavoritePlace.Icon.STAR
            type = ISPlace.Type.ADDRESS
            address = ISAddress().apply {
                name = poiAddress.name
                city = poiAddress.city
                postCode = poiAddress.postalCode
                lat = poiAddress.latLng.latitude
                lon = poiAddress.latLng.longitude
            }
        }
    )
}
