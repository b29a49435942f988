/*
 * Robolectric tests that PlaceRepository resolves every kind of place by id and serves upcoming
 * departures, reading from the StandInServerRule server after startApp has built the app. The
 * first test calls each lookup once and maps the results to names in call order. It then inspects
 * a bike-sharing station's docks, a stop point's lines and an unknown parking id. The second test
 * queries the upcomingDepartures store with keys that vary the optional line, the place id, and
 * whether that id is a stop area or a stop point.
 */
package com.calberio.repository.place

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.action.Action
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.place.data.UpcomingDeparturesKey
import com.dropbox.android.external.store4.get
import com.`is`.android.StandInServerRule
import com.`is`.android.startApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PlaceRepositoryTest {

    @get:Rule
    val standIn = StandInServerRule()

    private val repository get() = KoinJavaComponent.get<PlaceRepository>(PlaceRepository::class.java)

    @Test
    fun eachKindOfPlaceIsFoundByIdAndAnUnknownIdIsAnError() = runBlocking {
        startApp()
        // Most kinds have a suspending getter, but kick-scooter stations and stop points are Store
        // instances read with get. Every Result passes through getOrThrow, so any error fails the
        // test.
        val names = with(repository) {
            listOf(
                getStopArea("SA1"), getClusteredLineStopPoint("SA1"), getParkAndRide("PR1"), getBikePark("BP1"),
                getSecureBikePark("SB1"), getPointOfInterest("POI1"), getRideSharingStation("RS1"), getCarSharingStation("CS1"),
                getRideSharingPark("RP1"), getBikeRentalAgency("BR1"), getBikeSharingStation("BS1"), getFreeFloatingVehicle("FF1"),
                getParking("PK1"), getChargingStation("CH1"), getPointOfSale("PS1"), kickScooterStation.get("KS1"), stopPoint.get("SP2"),
            ).map { it.getOrThrow().name }
        }
        assertEquals(
            listOf("Central Station", "Central Station", "University P+R", "Station bike shelter", "Secure bike park", "City museum",
                "Stadium ride sharing", "Market Square", "North ride sharing park", "Riverside cycles", "Opera bikes", "Scooter 42",
                "Harbour car park", "Town hall charger", "Ticket office", "Scooters at the station", "Central Station B"),
            names
        )
        // The second dock offers a usage webservice action naming its bike and the velo provider;
        // the third dock holds no bike, so its bikeId is null.
        val station = repository.getBikeSharingStation("BS1").getOrThrow()
        assertEquals(Action.Maas.UsageWebservice("bike-12", "velo", null), station.docks[1].actions.first)
        assertEquals(null, station.docks[2].bikeId)
        assertEquals(listOf("L1", "B10"), repository.stopPoint.get("SP2").getOrThrow().lines.map { it.id })
        // An id the server does not know comes back as Result.Error with code 404 rather than as
        // an exception.
        assertEquals(404, (repository.getParking("PK9") as Result.Error).code)
    }

    @Test
    fun upcomingDeparturesOfAStopComeFromNowByLineAndDirection() = runBlocking {
        startApp()
        // Taken before the queries, so every departure must fall strictly after the moment the
        // test began.
        val now = Date()
        // A null line asks for every line at stop area SA1, which yields three destinations.
        val area = repository.upcomingDepartures.get(UpcomingDeparturesKey(null, "SA1", UpcomingDeparturesKey.Type.StopArea)).getOrThrow()
        assertEquals(setOf("University", "Station", "Airport"), area.map { it.destinationDisplay }.toSet())
        assertTrue(area.all { it.departureDateTime.after(now) })

        val point = repository.upcomingDepartures.get(UpcomingDeparturesKey(null, "SP1", UpcomingDeparturesKey.Type.StopPoint)).getOrThrow()
        // Stop point SP1 serves a single direction, and all three of its departures are OUTWARD.
        assertEquals(listOf("OUTWARD"), point.map { it.direction }.distinct())
        assertEquals(3, point.size)
        // Giving line B10 for the same stop area keeps only that line's departures, all bound for
        // Airport.
        val line = repository.upcomingDepartures.get(UpcomingDeparturesKey("B10", "SA1", UpcomingDeparturesKey.Type.StopArea)).getOrThrow()
        assertEquals(setOf("Airport"), line.map { it.destinationDisplay }.toSet())
    }
}
