/*
 * Declares one GET per kind of place, each addressed by network id and place id, plus the next
 * departures of a stop area or a stop point. PlaceRemoteDataSource sends them all through one
 * wrapper. The wrapper adds the current network id and turns the Response into a Result, and an
 * IOException becomes an error result.
 */
package com.calberio.repository.place.data

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.parse
import com.calberio.webservice.core.data.ClusteredLineStopPointResponse
import com.calberio.webservice.core.data.StopResponse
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
import com.calberio.webservice.core.data.place.WsSchedulesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.IOException

/** The places of the network by kind and id, and the schedules of its stops. */
interface PlaceService {
    /**
     * Stop areas and stop points are both answered as StopResponse, but through separate paths.
     */
    @GET("networks/{networkId}/stopareas/{id}") suspend fun getStopArea(@Path("networkId") networkId: Int, @Path("id") id: String): Response<StopResponse>
    /**
     * An id is looked up only under the path of the kind that is called.
     */
    @GET("networks/{networkId}/stoppoints/{id}") suspend fun getStopPoint(@Path("networkId") networkId: Int, @Path("id") id: String): Response<StopResponse>
    /**
     * Answered with its own type, not with StopResponse.
     */
    @GET("networks/{networkId}/clusteredstoppoints/{id}") suspend fun getClusteredLineStopPoint(@Path("networkId") networkId: Int, @Path("id") id: String): Response<ClusteredLineStopPointResponse>
    /**
     * Park and rides have their own path and response type, apart from parks.
     */
    @GET("networks/{networkId}/parkandrides/{id}") suspend fun getParkAndRide(@Path("networkId") networkId: Int, @Path("id") id: String): Response<ParkAndRideResponse>
    /**
     * Bike parks and secure bike parks use different paths and response types.
     */
    @GET("networks/{networkId}/bikeparks/{id}") suspend fun getBikePark(@Path("networkId") networkId: Int, @Path("id") id: String): Response<BikeParkResponse>
    @GET("networks/{networkId}/securebikeparks/{id}") suspend fun getSecureBikePark(@Path("networkId") networkId: Int, @Path("id") id: String): Response<SecureBikeParkResponse>
    @GET("networks/{networkId}/pointsofinterest/{id}") suspend fun getPointOfInterest(@Path("networkId") networkId: Int, @Path("id") id: String): Response<PointOfInterestResponse>
    /**
     * Ride sharing stations and ride sharing parks are separate kinds with separate paths.
     */
    @GET("networks/{networkId}/ridesharingstations/{id}") suspend fun getRideSharingStation(@Path("networkId") networkId: Int, @Path("id") id: String): Response<RideSharingStationResponse>
    @GET("networks/{networkId}/carsharingstations/{id}") suspend fun getCarSharingStation(@Path("networkId") networkId: Int, @Path("id") id: String): Response<CarSharingStationResponse>
    @GET("networks/{networkId}/ridesharingparks/{id}") suspend fun getRideSharingPark(@Path("networkId") networkId: Int, @Path("id") id: String): Response<RideSharingParkResponse>
    @GET("networks/{networkId}/bikerentalagencies/{id}") suspend fun getBikeRentalAgency(@Path("networkId") networkId: Int, @Path("id") id: String): Response<BikeRentalAgencyResponse>
    @GET("networks/{networkId}/bikesharingstations/{id}") suspend fun getBikeSharingStation(@Path("networkId") networkId: Int, @Path("id") id: String): Response<BikeSharingStationResponse>
    @GET("networks/{networkId}/kickscooterstations/{id}") suspend fun getKickScooterStation(@Path("networkId") networkId: Int, @Path("id") id: String): Response<KickScooterStationResponse>
    /**
     * Free floating vehicles are fetched like places, by id under the network.
     */
    @GET("networks/{networkId}/freefloatingvehicles/{id}") suspend fun getFreeFloatingVehicle(@Path("networkId") networkId: Int, @Path("id") id: String): Response<FreeFloatingVehicleResponse>
    /**
     * The path is "parks" and the response type is ParkResponse, though the method is called
     * getParking.
     */
    @GET("networks/{networkId}/parks/{id}") suspend fun getParking(@Path("networkId") networkId: Int, @Path("id") id: String): Response<ParkResponse>
    @GET("networks/{networkId}/chargingstations/{id}") suspend fun getChargingStation(@Path("networkId") networkId: Int, @Path("id") id: String): Response<ChargingStationResponse>
    /**
     * Every id is a path segment, and Retrofit URL-encodes it, so a "/" inside an id does not
     * split the path.
     */
    @GET("networks/{networkId}/pointsofsale/{id}") suspend fun getPointOfSale(@Path("networkId") networkId: Int, @Path("id") id: String): Response<PointOfSaleResponse>

    @GET("networks/{networkId}/stopareas/{id}/schedules")
    suspend fun getStopAreaSchedules(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("lineId") lineId: String?): Response<WsSchedulesResponse>

    /**
     * Uses the same query as for stop areas, on the stop point path.
     */
    @GET("networks/{networkId}/stoppoints/{id}/schedules")
    suspend fun getStopPointSchedules(@Path("networkId") networkId: Int, @Path("id") id: String, @Query("lineId") lineId: String?): Response<WsSchedulesResponse>
}

/** The places of the app's network; a failed call or an unknown id ends in an error result. */
class PlaceRemoteDataSource(private val service: PlaceService, private val networkManager: AppNetworkManager) {

    /**
     * The lambda gets the service as its receiver and the network id as its argument, and the id
     * is read at each call.
     */
    private suspend fun <T> call(request: suspend PlaceService.(Int) -> Response<T>): Result<T> = try {
        service.request(networkManager.id).parse()
    } catch (e: IOException) {
        Result.Error(e)
    }

    /**
     * Each getter passes its id unchanged to the endpoint of the same name. None of them check the
     * id, so an empty or unknown id goes to the server as it is.
     */
    suspend fun getStopArea(id: String) = call { getStopArea(it, id) }
    /**
     * stopPointId goes into the same {id} path segment as the other ids.
     */
    suspend fun getStopPoint(stopPointId: String) = call { getStopPoint(it, stopPointId) }
    suspend fun getClusteredLineStopPoint(id: String) = call { getClusteredLineStopPoint(it, id) }
    suspend fun getParkAndRide(id: String) = call { getParkAndRide(it, id) }
    suspend fun getBikePark(id: String) = call { getBikePark(it, id) }
    suspend fun getSecureBikePark(id: String) = call { getSecureBikePark(it, id) }
    suspend fun getPointOfInterest(id: String) = call { getPointOfInterest(it, id) }
    suspend fun getRideSharingStation(id: String) = call { getRideSharingStation(it, id) }
    suspend fun getCarSharingStation(id: String) = call { getCarSharingStation(it, id) }
    suspend fun getRideSharingPark(id: String) = call { getRideSharingPark(it, id) }
    suspend fun getBikeRentalAgency(id: String) = call { getBikeRentalAgency(it, id) }
    suspend fun getBikeSharingStation(id: String) = call { getBikeSharingStation(it, id) }
    /**
     * The id has a longer name here but goes into the same {id} path segment.
     */
    suspend fun getKickScooterStation(kickScooterStationId: String) = call { getKickScooterStation(it, kickScooterStationId) }
    suspend fun getFreeFloatingVehicle(id: String) = call { getFreeFloatingVehicle(it, id) }
    suspend fun getParking(id: String) = call { getParking(it, id) }
    suspend fun getChargingStation(id: String) = call { getChargingStation(it, id) }
    /**
     * Each of these returns a Result typed by the endpoint's own response class.
     */
    suspend fun getPointOfSale(id: String) = call { getPointOfSale(it, id) }
    /**
     * The wrapper takes lineId first, but the endpoint takes pointId first and then lineId.
     */
    suspend fun upcomingDeparturesStopArea(lineId: String?, pointId: String) = call { getStopAreaSchedules(it, pointId, lineId) }
    /**
     * Uses the same argument order as upcomingDeparturesStopArea, on the stop point path.
     */
    suspend fun upcomingDeparturesStopPoint(lineId: String?, pointId: String) = call { getStopPointSchedules(it, pointId, lineId) }
}
