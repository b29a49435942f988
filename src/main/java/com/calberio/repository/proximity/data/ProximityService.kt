/*
 * Declares the proximity call and the shape of its answer. The answer holds one nullable list per
 * kind of place. toPlaces maps each list through its converter into the app's Place types and
 * joins them into one list, which ProximityRepository keeps per screen. A kind the server leaves
 * out adds nothing. A new kind needs both a field here with its key and a line in toPlaces, or its
 * places never appear.
 */
package com.calberio.repository.proximity.data

import com.calberio.model.core.data.place.Place
import com.google.gson.annotations.SerializedName
import com.calberio.webservice.core.data.ClusteredLineStopPointResponse
import com.calberio.webservice.core.data.place.BikeParkResponse
import com.calberio.webservice.core.data.place.BikeRentalAgencyResponse
import com.calberio.webservice.core.data.place.BikeSharingStationResponse
import com.calberio.webservice.core.data.place.CarSharingStationResponse
import com.calberio.webservice.core.data.place.ChargingStationResponse
import com.calberio.webservice.core.data.place.FreeFloatingVehicleResponse
import com.calberio.webservice.core.data.place.KickScooterStationResponse
import com.calberio.webservice.core.data.place.ParkAndRideResponse
import com.calberio.webservice.core.data.place.ParkResponse
import com.calberio.webservice.core.data.place.PointOfInterestResponse
import com.calberio.webservice.core.data.place.PointOfSaleResponse
import com.calberio.webservice.core.data.place.RideSharingParkResponse
import com.calberio.webservice.core.data.place.RideSharingStationResponse
import com.calberio.webservice.core.data.place.SecureBikeParkResponse
import com.calberio.webservice.core.data.place.toBikePark
import com.calberio.webservice.core.data.place.toBikeRentalAgency
import com.calberio.webservice.core.data.place.toBikeSharingStation
import com.calberio.webservice.core.data.place.toCarSharingStation
import com.calberio.webservice.core.data.place.toChargingStation
import com.calberio.webservice.core.data.place.toFreeFloatingVehicle
import com.calberio.webservice.core.data.place.toKickScooterStation
import com.calberio.webservice.core.data.place.toPark
import com.calberio.webservice.core.data.place.toParkAndRide
import com.calberio.webservice.core.data.place.toPointOfInterest
import com.calberio.webservice.core.data.place.toPointOfSale
import com.calberio.webservice.core.data.place.toRideSharingPark
import com.calberio.webservice.core.data.place.toRideSharingStation
import com.calberio.webservice.core.data.place.toSecureBikePark
import com.calberio.webservice.core.data.toLineStopPoint
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The places of the network inside an area, stops as clusters of their stop points. */
interface ProximityService {
    /**
     * The four coordinates are the corners of the box: the southwest corner gives the minimums and
     * the northeast corner the maximums. Because the call returns a Response, HTTP errors come
     * back as a value for parse to read, while a network failure is thrown.
     */
    @GET("networks/{networkId}/proximity")
    suspend fun getProximity(
        @Path("networkId") networkId: Int,
        @Query("minLat") minLat: Double,
        @Query("minLon") minLon: Double,
        @Query("maxLat") maxLat: Double,
        @Query("maxLon") maxLon: Double,
    ): Response<ProximityResponse>
}

/** The places of an area by kind (named as the place lookups name them), each with its distance from the area's centre. */
class ProximityResponse {
    /**
     * Each list stays null when its key is missing from the answer, since the field keeps its
     * initial value; toPlaces reads null as empty.
     */
    @SerializedName("clusteredstoppoints") val clusteredStopPoints: List<ClusteredLineStopPointResponse>? = null
    @SerializedName("bikeparks") val bikeParks: List<BikeParkResponse>? = null
    @SerializedName("bikerentalagencies") val bikeRentalAgencies: List<BikeRentalAgencyResponse>? = null
    @SerializedName("bikesharingstations") val bikeSharingStations: List<BikeSharingStationResponse>? = null
    @SerializedName("carsharingstations") val carSharingStations: List<CarSharingStationResponse>? = null
    @SerializedName("chargingstations") val chargingStations: List<ChargingStationResponse>? = null
    @SerializedName("freefloatingvehicles") val freeFloatingVehicles: List<FreeFloatingVehicleResponse>? = null
    @SerializedName("kickscooterstations") val kickScooterStations: List<KickScooterStationResponse>? = null
    /**
     * Keys are lowercase names without separators; an answer key that matches no field here is
     * ignored by Gson rather than failing the parse.
     */
    @SerializedName("parks") val parks: List<ParkResponse>? = null
    @SerializedName("parkandrides") val parkAndRides: List<ParkAndRideResponse>? = null
    @SerializedName("pointsofinterest") val pointsOfInterest: List<PointOfInterestResponse>? = null
    @SerializedName("pointsofsale") val pointsOfSale: List<PointOfSaleResponse>? = null
    @SerializedName("ridesharingparks") val rideSharingParks: List<RideSharingParkResponse>? = null
    @SerializedName("ridesharingstations") val rideSharingStations: List<RideSharingStationResponse>? = null
    @SerializedName("securebikeparks") val secureBikeParks: List<SecureBikeParkResponse>? = null

    /**
     * Stops come first, then the other kinds in the order written here, each keeping the server's
     * order. With 2 stops and 3 bike parks the result has 5 places, the stops at indexes 0 and 1.
     * getPlace returns the first match, so this order decides which place wins when two share an
     * id and a position.
     */
    fun toPlaces(): List<Place> = listOf<List<Place>>(
        clusteredStopPoints.orEmpty().map { it.toLineStopPoint() },
        bikeParks.orEmpty().map { it.toBikePark() },
        bikeRentalAgencies.orEmpty().map { it.toBikeRentalAgency() },
        bikeSharingStations.orEmpty().map { it.toBikeSharingStation() },
        carSharingStations.orEmpty().map { it.toCarSharingStation() },
        chargingStations.orEmpty().map { it.toChargingStation() },
        freeFloatingVehicles.orEmpty().map { it.toFreeFloatingVehicle() },
        kickScooterStations.orEmpty().map { it.toKickScooterStation() },
        parks.orEmpty().map { it.toPark() },
        parkAndRides.orEmpty().map { it.toParkAndRide() },
        pointsOfInterest.orEmpty().map { it.toPointOfInterest() },
        pointsOfSale.orEmpty().map { it.toPointOfSale() },
        rideSharingParks.orEmpty().map { it.toRideSharingPark() },
        rideSharingStations.orEmpty().map { it.toRideSharingStation() },
        secureBikeParks.orEmpty().map { it.toSecureBikePark() },
    ).flatten()
}
