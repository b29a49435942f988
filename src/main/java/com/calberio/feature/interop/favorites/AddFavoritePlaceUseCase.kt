/*
 * A suspending call whose Result payload type is left open, so callers read only success or error.
 */
package com.calberio.feature.interop.favorites

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.place.Poi

/** Adds a place to the user's favourites; an error of code 409 tells it is one already. */
interface AddFavoritePlaceUseCase {
    suspend operator fun invoke(poiAddress: Poi): Result<*>
}
