/*
 * Loads places and stop schedules from a PlaceRemoteDataSource and converts the web-service
 * responses into Place and StopPointTimeSchedule models. Three Store fields wrap fetchers for kick
 * scooter stations, stop points and upcoming departures. Two of these stores expire entries 15
 * seconds after writing them to memory, while the suspend getters call the data source again on
 * each call. On every path a Result.Error from the data source passes through unchanged and only
 * the Success data is mapped. Upcoming departures are assembled from up to three schedule sources
 * per stop area, which the private pick helpers parse while logging and skipping entries that fail
 * to convert.
 */
package com.calberio.repository.place.data

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.StopPointTimeSchedule
import com.calberio.webservice.core.data.place.WsSchedulesDirectionResponse
import com.calberio.webservice.core.data.place.WsSchedulesLineTimeResponse
import com.calberio.webservice.core.data.place.WsSchedulesStopArea
import com.calberio.webservice.core.data.place.WsSchedulesTimeResponse
import com.calberio.webservice.core.data.place.toBikePark
import com.calberio.webservice.core.data.place.toBikeRentalAgency
import com.calberio.webservice.core.data.place.toBikeSharingStation
import com.calberio.webservice.core.data.place.toCarSharingStation
import com.calberio.webservice.core.data.place.toChargingStation
import com.calberio.webservice.core.data.place.toFreeFloatingVehicle
import com.calberio.webservice.core.data.place.toKickScooterStation
import com.calberio.webservice.core.data.place.toModel
import com.calberio.webservice.core.data.place.toParkAndRide
import com.calberio.webservice.core.data.place.toPark
import com.calberio.webservice.core.data.place.toPointOfInterest
import com.calberio.webservice.core.data.place.toPointOfSale
import com.calberio.webservice.core.data.place.toRideSharingPark
import com.calberio.webservice.core.data.place.toRideSharingStation
import com.calberio.webservice.core.data.place.toSecureBikePark
import com.calberio.webservice.core.data.toStopPoint
import com.calberio.webservice.core.data.toLineStopPoint
import com.calberio.webservice.core.data.toStopArea
import kotlin.time.Duration.Companion.seconds

/**
 * Implements PlaceRepository over a single remote data source; apart from the caches held inside
 * the Store fields, the class keeps no mutable state.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
internal class DefaultPlaceRepository(
    private val remoteDataSource: PlaceRemoteDataSource,
) : PlaceRepository {
    /**
     * Keyed by kick scooter station id. The fetcher returns Result.Error as an ordinary value
     * rather than throwing, so the Store caches an error just like a success, and a failed lookup
     * is served from memory until the 15-second expiry passes.
     */
    override val kickScooterStation: Store<String, Result<Place.KickScooterStation>> =
        StoreBuilder.from(
            fetcher = Fetcher.of { key: String ->
                when (val result = remoteDataSource.getKickScooterStation(kickScooterStationId = key)) {
                    is Result.Error -> result
                    is Result.Success -> {
                        // The conversion is not wrapped in try here, so an exception from
                        // toKickScooterStation escapes the fetcher instead of becoming a
                        // Result.Error as it does in the suspend getters below.
                        val data = result.data.toKickScooterStation()
                        Result.Success(data)
                    }
                }
            }
        )
            .cachePolicy(
                MemoryPolicy
                    .builder<Any, Any>()
                    .setExpireAfterWrite(15.seconds)
                    .build()
            )
            .build()

    /**
     * Keyed by stop point id. No cachePolicy is set, so Store's default memory policy applies
     * rather than the 15-second expiry used by the other two stores.
     */
    override val stopPoint: Store<String, Result<Place.StopPoint>> =
        StoreBuilder.from(
            fetcher = Fetcher.of { key: String ->
                when (val result = remoteDataSource.getStopPoint(stopPointId = key)) {
                    is Result.Error -> result
                    is Result.Success -> {
                        val data = result.data.toStopPoint()
                        Result.Success(data)
                    }
                }
            }
        ).build()

    /**
     * The key's pointType picks which endpoint is called, and both endpoints receive lineId and
     * pointId. As with the kick scooter store, the result, including any Error, is held in memory
     * for 15 seconds.
     */
    override val upcomingDepartures: Store<UpcomingDeparturesKey, Result<List<StopPointTimeSchedule>>> = StoreBuilder
        .from(
            Fetcher.of { key: UpcomingDeparturesKey ->
                when (val response = when (key.pointType) {
                    UpcomingDeparturesKey.Type.StopArea ->
                        remoteDataSource.upcomingDeparturesStopArea(key.lineId, key.pointId)

                    UpcomingDeparturesKey.Type.StopPoint ->
                        remoteDataSource.upcomingDeparturesStopPoint(key.lineId, key.pointId)
                }) {
                    is Result.Error -> response

                    is Result.Success -> {
                        // A null stopAreas list yields Result.Success with an empty list, not an
                        // error. Each stop area is deduplicated on its own before flatten, so the
                        // same time and destination appearing in two stop areas is kept twice.
                        response.data.stopAreas
                            ?.map { stopArea ->
                                val availabilities = stopArea.types.orEmpty()

                                // Order matters because only the first schedule per key survives
                                // below: line times come first, then direction times, then
                                // timesboard departures. For example, an 08:15 departure to the
                                // same destination listed both in a line's times and in its
                                // directions is taken from the line's times.
                                val schedules = buildList {
                                    if (availabilities.contains("LINE")) {
                                        addAll(pickTimes(stopArea))
                                    }
                                    if (availabilities.contains("LINE")) {
                                        addAll(pickDirections(stopArea))
                                    }
                                    if (availabilities.contains("TIMESBOARD")) {
                                        addAll(pickDepartures(stopArea))
                                    }
                                }

                                // Keep the first schedule per departure time and destination
                                HashSet<Pair<Long, String>>().run {
                                    // The key is the departure time in milliseconds with the
                                    // destination's text. A later schedule with the same key is
                                    // dropped; "AB" and "BA" at the same time are both kept.
                                    schedules.mapNotNull {
                                        val hash =
                                            it.departureDateTime.time to it.destinationDisplay
                                        // add returns false when the pair is already in the set,
                                        // which maps the later schedule to null so mapNotNull
                                        // removes it.
                                        if (add(hash)) it else null
                                    }
                                }
                            }.orEmpty()
                            .flatten()
                            .let { Result.Success(it) }
                    }
                }
            }
        )
        .cachePolicy(
            MemoryPolicy
                .builder<Any, Any>()
                .setExpireAfterWrite(15.seconds)
                .build()
        )
        .build()

    /**
     * Flattens every direction of every line in the stop area. A direction whose times list is
     * null produces null and is dropped.
     */
    private fun pickDirections(stopArea: WsSchedulesStopArea) =
        stopArea.lines.orEmpty()
            .map {
                it.directions
            }
            .flatten()
            .mapNotNull { direction ->
                try {
                    direction.times?.mapNotNull {
                        try {
                            // A null or blank destinationDisplay on the time falls back to the
                            // direction's display text. For example, a time showing "  " under a
                            // direction displayed as "Airport" becomes "Airport". The direction's
                            // own direction value is passed to toModel.
                            it.copy(
                                destinationDisplay = it.destinationDisplay?.takeUnless { display -> display.isBlank() }
                                    ?: direction.direction?.display
                            )
                                .toModel(direction.direction?.direction)
                        } catch (e: Exception) {
                            // A single time that fails to copy or convert is reported through
                            // Timber.parser under the response class's simple name, or "Unknown"
                            // if that is null. It is then skipped without affecting the other
                            // times of the same direction.
                            Timber.parser(
                                WsSchedulesTimeResponse::class.simpleName ?: "Unknown", it, e
                            )
                            null
                        }
                    }
                } catch (e: Exception) {
                    // Anything thrown outside the per-time handler discards all of that
                    // direction's times at once.
                    Timber.parser(
                        WsSchedulesDirectionResponse::class.simpleName ?: "Unknown", direction, e
                    )
                    null
                }
            }.flatten()

    /**
     * Takes the times listed directly on each line, without any direction context, and converts
     * each with toModel. An entry that throws is logged and dropped.
     */
    private fun pickTimes(stopArea: WsSchedulesStopArea) =
        stopArea.lines.orEmpty()
            .map { it.times }
            .flatten()
            .mapNotNull {
                try {
                    it.toModel()
                } catch (e: Exception) {
                    Timber.parser(
                        WsSchedulesTimeResponse::class.simpleName ?: "Unknown", it, e
                    )
                    null
                }
            }

    private fun pickDepartures(stopArea: WsSchedulesStopArea) =
        stopArea.departures.orEmpty().mapNotNull {
            try {
                // A departure with a null time is dropped silently, without a log entry. One whose
                // conversion throws is logged first and then dropped.
                it.time?.toModel()
            } catch (e: Exception) {
                Timber.parser(
                    WsSchedulesLineTimeResponse::class.simpleName ?: "Unknown", it, e
                )
                null
            }
        }

    /**
     * Each getter from here on follows the same shape: fetch by id, return an Error unchanged,
     * otherwise map the data. Any exception thrown by the mapper becomes Result.Error, so callers
     * receive a Result and never an exception from conversion. Nothing is cached in this class for
     * these lookups.
     */
    override suspend fun getCarSharingStation(carSharingStationId: String): Result<Place.CarSharingStation> {
        return when (val result = remoteDataSource.getCarSharingStation(carSharingStationId)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toCarSharingStation())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    /**
     * The id is forwarded unchanged, and the parking data maps to Place.Park through toPark.
     */
    override suspend fun getParking(id: String): Result<Place.Park> {
        return when (val result = remoteDataSource.getParking(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toPark())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun getChargingStation(chargingStationId: String): Result<Place.ChargingStation> {
        return when (val result = remoteDataSource.getChargingStation(chargingStationId)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toChargingStation())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun getFreeFloatingVehicle(id: String): Result<Place.FreeFloatingVehicle> {
        return when (val result = remoteDataSource.getFreeFloatingVehicle(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toFreeFloatingVehicle())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun getBikePark(id: String): Result<Place.BikePark> {
        return when (val result = remoteDataSource.getBikePark(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toBikePark())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun getBikeRentalAgency(id: String): Result<Place.BikeRentalAgency> {
        return when (val result = remoteDataSource.getBikeRentalAgency(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toBikeRentalAgency())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    /**
     * As above, mapping failures from toBikeSharingStation surface as Result.Error rather than
     * propagating.
     */
    override suspend fun getBikeSharingStation(id: String): Result<Place.BikeSharingStation> {
        return when (val result = remoteDataSource.getBikeSharingStation(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toBikeSharingStation())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun getParkAndRide(id: String): Result<Place.ParkAndRide> {
        return when (val result = remoteDataSource.getParkAndRide(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toParkAndRide())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun getPointOfInterest(id: String): Result<Place.PointOfInterest> {
        return when (val result = remoteDataSource.getPointOfInterest(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toPointOfInterest())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun getPointOfSale(id: String): Result<Place.PointOfSale> {
        return when (val result = remoteDataSource.getPointOfSale(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toPointOfSale())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun getRideSharingPark(id: String): Result<Place.RideSharingPark> {
        return when (val result = remoteDataSource.getRideSharingPark(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toRideSharingPark())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun getRideSharingStation(id: String): Result<Place.RideSharingStation> {
        return when (val result = remoteDataSource.getRideSharingStation(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toRideSharingStation())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    override suspend fun getSecureBikePark(id: String): Result<Place.SecureBikePark> {
        return when (val result = remoteDataSource.getSecureBikePark(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toSecureBikePark())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
    }

    /**
     * Same pattern written as an expression body; the clustered stop data is converted with
     * toLineStopPoint.
     */
    override suspend fun getClusteredLineStopPoint(id: String): Result<Place.ClusteredLineStopPoint> =
        when (val result = remoteDataSource.getClusteredLineStopPoint(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toLineStopPoint())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }

    /**
     * Same pattern as the getters above, with toStopArea doing the conversion and any exception it
     * throws wrapped in Result.Error.
     */
    override suspend fun getStopArea(id: String): Result<Place.StopArea> =
        when (val result = remoteDataSource.getStopArea(id)) {
            is Result.Error -> result
            is Result.Success -> try {
                Result.Success(result.data.toStopArea())
            } catch (e: Exception) {
                Result.Error(e)
            }
        }
}
