/*
 * Declares how places are looked up, with one entry per place kind, each keyed by an identifier
 * string and reporting the outcome as a Result. Most kinds come from a one-shot suspend call. Stop
 * points, kick scooter stations and upcoming departures are instead exposed as Store4 stores,
 * which callers read by key through the Store API.
 */
package com.calberio.repository.place.data

import com.dropbox.android.external.store4.Store
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.StopPointTimeSchedule

interface PlaceRepository {
    suspend fun getStopArea(id: String): Result<Place.StopArea>
    suspend fun getClusteredLineStopPoint(id: String): Result<Place.ClusteredLineStopPoint>
    suspend fun getParkAndRide(id: String): Result<Place.ParkAndRide>
    val stopPoint: Store<String, Result<Place.StopPoint>>
    suspend fun getBikePark(id: String): Result<Place.BikePark>
    suspend fun getSecureBikePark(id: String): Result<Place.SecureBikePark>
    suspend fun getPointOfInterest(id: String): Result<Place.PointOfInterest>
    suspend fun getRideSharingStation(id: String): Result<Place.RideSharingStation>
    suspend fun getCarSharingStation(carSharingStationId: String): Result<Place.CarSharingStation>
    suspend fun getRideSharingPark(id: String): Result<Place.RideSharingPark>
    suspend fun getBikeRentalAgency(id: String): Result<Place.BikeRentalAgency>
    val kickScooterStation: Store<String, Result<Place.KickScooterStation>>
    suspend fun getBikeSharingStation(id: String): Result<Place.BikeSharingStation>
    suspend fun getFreeFloatingVehicle(id: String): Result<Place.FreeFloatingVehicle>
    suspend fun getParking(id: String): Result<Place.Park>
    suspend fun getChargingStation(chargingStationId: String): Result<Place.ChargingStation>
    /**
     * This store is keyed by UpcomingDeparturesKey rather than a bare id, and each stored value is
     * one Result wrapping the whole schedule list for that key.
     */
    val upcomingDepartures: Store<UpcomingDeparturesKey, Result<List<StopPointTimeSchedule>>>
    suspend fun getPointOfSale(id: String): Result<Place.PointOfSale>
}
