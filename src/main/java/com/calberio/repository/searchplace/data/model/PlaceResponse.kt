/*
 * Gson model for one place returned by the place search. Every field is nullable and defaults to
 * null, so absent JSON keys leave it empty. It holds the shared identity fields plus one nested
 * detail object per place kind, and toPlace reads these to decide what kind of place it is.
 */
package com.calberio.repository.searchplace.data.model

import com.google.gson.annotations.SerializedName
import com.calberio.webservice.core.data.StopAreaResponse
import com.calberio.webservice.core.data.place.AddressResponse
import com.calberio.webservice.core.data.place.ParkAndRideResponse
import com.calberio.webservice.core.data.place.ParkResponse
import com.calberio.webservice.core.data.place.PointOfInterestResponse
import com.calberio.webservice.core.data.place.PointOfSaleResponse
import com.calberio.webservice.core.data.place.RideSharingStationResponse

/**
 * When more than one nested detail object is set, toPlace uses the first one in its check order,
 * starting with stopArea, and ignores the rest.
 */
data class PlaceResponse(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("gisTypeId")
    val gisTypeId: String? = null,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("address")
    val address: AddressResponse? = null,

    @SerializedName("stopArea")
    val stopArea: StopAreaResponse? = null,

    @SerializedName("park")
    val park: ParkResponse? = null,

    @SerializedName("pointOfSale")
    val pointOfSale: PointOfSaleResponse? = null,

    @SerializedName("parkAndRide")
    val parkAndRide: ParkAndRideResponse? = null,

    @SerializedName("rideSharingStation")
    val rideSharingStation: RideSharingStationResponse? = null,

    @SerializedName("pointOfInterest")
    val pointOfInterest: PointOfInterestResponse? = null
)
