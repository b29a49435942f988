/*
 * Converts between SearchPlace objects and PlaceDb rows. Saving joins the mode values with commas
 * and stamps the current time. Loading splits the modes back apart and drops any entry that cannot
 * be read.
 */
package com.calberio.repository.searchplace.data.model

import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.search.data.SearchPlace

/**
 * valueOf throws if the stored placeType matches no PlaceType name, and nothing here catches it.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
fun PlaceDb.toPlace(): SearchPlace {
    return SearchPlace(
        id = id,
        gisTypeId = gisTypeId,
        name = name,
        city = city,
        postalCode = postalCode,
        type = type,
        latLng = latLng,
        place = SearchPlace.PlaceType.valueOf(placeType),
        subCategoryId = subCategoryId,
        modes = modes.trim().splitToSequence(",").mapNotNull {
            // Tokens that throw are logged and skipped, and null results are dropped by
            // mapNotNull. Only the whole string is trimmed, not each token.
            try { Modes.fromEnumNullable(it) } catch (e: Exception) { Timber.parser<String>(it, e); null }
        }.toList()
    )
}

/**
 * Every call sets insertedDate to the current time, whatever the place held before.
 */
fun SearchPlace.toPlaceDb(): PlaceDb {
    return PlaceDb(
        id = id,
        gisTypeId = gisTypeId,
        name = name,
        city = city,
        postalCode = postalCode,
        latLng = latLng,
        type = type,
        placeType = place.toString(),
        insertedDate = System.currentTimeMillis(),
        subCategoryId = subCategoryId,
        modes = modes.joinToString(",") { it.mode.toString() }
    )
}
