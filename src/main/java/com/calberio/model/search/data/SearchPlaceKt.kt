package com.calberio.model.search.data

import com.calberio.model.core.data.place.Poi

// The GIS type id, when present, takes precedence over the place id.
fun SearchPlace.toPoi(): Poi = Poi(
    name = name,
    city = city,
    postalCode = postalCode,
    type = type,
    latLng = latLng,
    id = gisTypeId ?: id,
    modes = modes
)

/**
 * Throws IllegalArgumentException when type matches no PlaceType constant, and
 * NullPointerException when city is null. gisTypeId becomes null, so a GIS id from toPoi returns
 * as id.
 */
fun Poi.toSearchPlace(): SearchPlace = SearchPlace(
    id = id,
    gisTypeId = null,
    type = type,
    name = name,
    city = city!!,
    postalCode = postalCode,
    latLng = latLng,
    place = SearchPlace.PlaceType.valueOf(type),
    subCategoryId = null,
    modes = modes
)
