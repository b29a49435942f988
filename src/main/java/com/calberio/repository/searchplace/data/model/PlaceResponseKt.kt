/*
 * Converts a deserialized PlaceResponse into the app's SearchPlace model. toPlace takes the first
 * non-null nested detail object in a fixed order and copies its name, city and coordinates. It
 * takes id, gisTypeId and type from the outer response. For the address case, convertAddressType
 * turns the free-text address type into a PlaceType. Required fields are forced with !!, so a
 * missing one throws NullPointerException instead of giving a partial place.
 */
package com.calberio.repository.searchplace.data.model

import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.search.data.SearchPlace
import com.calberio.webservice.core.data.place.AddressResponse
import java.util.Locale

/**
 * @throws NullPointerException
 * @throws Exception
 */
fun PlaceResponse.toPlace(): SearchPlace {
    // Reading each nested object into a local once lets the when branches treat it as non-null.
    val stopArea = this.stopArea
    val address = this.address
    val park = this.park
    val pointOfSale = this.pointOfSale
    val parkAndRide = this.parkAndRide
    val rideSharingStation = this.rideSharingStation
    val pointOfInterest = this.pointOfInterest

    // Branch order sets precedence: stopArea, address, park, parkAndRide, rideSharingStation,
    // pointOfSale, then pointOfInterest. For example, a response with both park and pointOfSale
    // becomes a PARK. With none set, the else branch throws.
    return when {
        stopArea != null -> {
            SearchPlace(
                id = this.id!!,
                placeId = this.gisTypeId,
                label = this.type!!,
                type = SearchPlace.PlaceType.STOPAREA,
                primaryText = stopArea.name!!,
                city = stopArea.city,
                postalCode = stopArea.postalCode,
                latLng = LatLng(stopArea.lat!!, stopArea.lon!!),
                modes = stopArea.modes.mapNotNull { modes ->
                    try {
                        // Mode strings that fromEnumNullable maps to null are dropped by
                        // mapNotNull, and so are those that make it throw after the failure goes
                        // to Timber.parser, so one unknown mode does not fail the whole place.
                        Modes.fromEnumNullable(modes)
                    } catch (e: Exception) {
                        Timber.parser(String::class.simpleName ?: "Unknown", modes, e)
                        null
                    }
                },
            )
        }
        address != null -> {

            // The label prefers the address's own type in upper case, so "street" becomes
            // "STREET". It falls back to the outer type, which must then be non-null.
            SearchPlace(
                id = this.id!!,
                placeId = this.gisTypeId,
                label = address.type?.uppercase(Locale.getDefault()) ?: this.type!!,
                type = convertAddressType(address),
                primaryText = address.name!!,
                city = address.city,
                postalCode = address.postCode,
                latLng = LatLng(address.lat!!, address.lon!!),
                modes = address.modes.mapNotNull { modes ->
                    try {
                        // Same per-entry mode filtering as the stop area branch.
                        Modes.fromEnumNullable(modes)
                    } catch (e: Exception) {
                        Timber.parser(String::class.simpleName ?: "Unknown", modes, e)
                        null
                    }
                },
            )
        }
        // Park and the later kinds carry no transport modes, so modes stays empty.
        park != null -> {
            SearchPlace(
                id = this.id!!,
                placeId = this.gisTypeId,
                label = this.type!!,
                type = SearchPlace.PlaceType.PARK,
                primaryText = park.name!!,
                city = park.city,
                latLng = LatLng(park.lat!!, park.lon!!),
                modes = emptyList(),
            )
        }
        parkAndRide != null -> {
            SearchPlace(
                id = this.id!!,
                placeId = this.gisTypeId,
                label = this.type!!,
                type = SearchPlace.PlaceType.PARKANDRIDE,
                primaryText = parkAndRide.name!!,
                city = parkAndRide.city,
                latLng = LatLng(parkAndRide.lat!!, parkAndRide.lon!!),
                modes = emptyList(),
            )
        }
        // City comes from the station's nested address, which must be present or the conversion
        // throws.
        rideSharingStation != null -> {
            SearchPlace(
                id = this.id!!,
                placeId = this.gisTypeId,
                label = this.type!!,
                type = SearchPlace.PlaceType.RIDESHARINGPARK,
                primaryText = rideSharingStation.name!!,
                city = rideSharingStation.address!!.city,
                latLng = LatLng(rideSharingStation.lat!!, rideSharingStation.lon!!),
                modes = emptyList(),
            )
        }
        // A point of sale always gets a null city here.
        pointOfSale != null -> {
            SearchPlace(
                id = this.id!!,
                placeId = this.gisTypeId,
                label = this.type!!,
                type = SearchPlace.PlaceType.POINTOFSALE,
                primaryText = pointOfSale.name!!,
                city = null,
                latLng = LatLng(pointOfSale.lat!!, pointOfSale.lon!!),
                modes = emptyList(),
            )
        }
        // Needs city, coordinates with lat and lon, and a subcategory id; if any is missing,
        // NullPointerException is thrown.
        pointOfInterest != null -> {
            SearchPlace(
                id = this.id!!,
                placeId = this.gisTypeId,
                label = this.type!!,
                type = SearchPlace.PlaceType.POINTOFINTEREST,
                primaryText = pointOfInterest.name!!,
                city = pointOfInterest.city!!,
                latLng = LatLng(pointOfInterest.coordinates?.lat!!, pointOfInterest.coordinates.lon!!),
                modes = emptyList(),
                subCategoryId = pointOfInterest.subCategory!!.id!!
            )
        }
        else -> throw Exception("Could not get the place item")
    }
}

/**
 * Lower-cases the address type and maps known values to a PlaceType. "Administrative_Region" gives
 * CITY, while "street" or a null type falls through to ADDRESS.
 */
fun convertAddressType(address: AddressResponse): SearchPlace.PlaceType {
    return when (address.type?.lowercase(Locale.getDefault())) {
        "municipality" -> SearchPlace.PlaceType.CITY
        "administrative_region" -> SearchPlace.PlaceType.CITY
        "city" -> SearchPlace.PlaceType.CITY
        "stop_area" -> SearchPlace.PlaceType.STOPAREA
        "stoparea" -> SearchPlace.PlaceType.STOPAREA
        "stopplace" -> SearchPlace.PlaceType.STOPPLACE
        "site" -> SearchPlace.PlaceType.SITE
        "tourism" -> SearchPlace.PlaceType.SITE
        "poi" -> SearchPlace.PlaceType.SITE
        else -> SearchPlace.PlaceType.ADDRESS
    }
}
