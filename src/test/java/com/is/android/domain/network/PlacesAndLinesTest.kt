/*
 * Checks the network model with Robolectric: how places get ids, names and equality, how they turn
 * into favourite places and survive a parcel, how stop areas and departures resolve lines, how
 * lines sort, and how parks word and colour their availability. Most tests call startApp first,
 * because the checked values need the running app and the data served through the `standIn` rule.
 * A local `place` helper builds places that differ only in the fields each assertion is about.
 */
package com.`is`.android.domain.network

import android.graphics.Color
import android.os.Parcel
import com.`is`.android.R
import com.`is`.android.StandInServerRule
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.network.location.line.Line
import com.`is`.android.domain.network.location.kickscooterstation.KickScooterStation
import com.`is`.android.domain.network.location.parks.Park
import com.`is`.android.domain.network.location.stop.StopArea
import com.`is`.android.domain.schedules.nextdepartures.NextDeparture
import com.`is`.android.domain.schedules.vehiclejourney.VehicleJourney
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.startApp
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import kotlin.math.abs
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class PlacesAndLinesTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Every place shares one comma-separated name and one city, so only type, id and latitude vary
     * between the places compared below.
     */
    private fun place(type: String?, id: String?, lat: Double = 45.76) = Place().apply {
        setType(type); setId(id); setName("12,Quay Street,Riverside,France"); setCity("Riverside"); setLat(lat); setLon(4.83)
    }

    @Test
    fun placesHaveIdsNamesAndEquality() {
        startApp()
        val address = Place().apply { setLat(45.5); setLon(4.5) }
        // With no id set, the id is built from the type and the coordinates: latitude 45.5 and
        // longitude 4.5 give "ADDRESS|45.5,4.5".
        assertEquals("ADDRESS|45.5,4.5", address.id)
        // The expected value keeps "12", "Quay Street" and "Riverside", each followed by a space,
        // and leaves out the final "France" part.
        assertEquals("12 Quay Street Riverside ", place("ADDRESS", null).restrictedName)
        assertEquals("12,Quay Street,Riverside,France, Riverside", place("ADDRESS", null).nameAndCity)

        // Two addresses with ids "a" and "b" still compare equal, so address equality does not
        // rest on the id.
        assertEquals(place("ADDRESS", "a"), place("ADDRESS", "b"))
        // Stop areas with the same id are equal even when their latitudes differ; a different id
        // makes them unequal.
        assertEquals(place("STOPAREA", "SA1"), place("STOPAREA", "SA1", lat = 1.0))
        assertFalse(place("STOPAREA", "SA1") == place("STOPAREA", "SA2"))
        // Equal places hash alike, with or without an id.
        assertEquals(1, setOf(place("ADDRESS", "a"), place("ADDRESS", null)).size)
    }

    @Test
    fun placesConvertToAndFromFavouritePlaces() {
        startApp()
        val stop = place("STOPAREA", "SA1").toISPlace()
        assertEquals(ISPlace.Type.STOP_AREA, stop.type)
        assertEquals("SA1", Place.fromISPLace(stop).id)

        val moved = place("STOPAREA", "SA1").apply {
            // The `new*` fields feed toNewISPlace, so the favourite gets type PARK and id "P1"
            // rather than the stop area's own values.
            newtype = "PARK"; newid = "P1"; newname = "Harbour car park"; newlat = 45.7; newlon = 4.8
        }.toNewISPlace()
        assertEquals(ISPlace.Type.PARK, moved.type)
        assertEquals("P1", moved.id)
        assertEquals(ISPlace.Type.EXTERNAL_LOCATION, place("STOPAREA", "SA1").apply { newtype = "EXTERNALLOCATION" }.toNewISPlace().type)

        // A place handed on in a parcel keeps its modes.
        val parcel = Parcel.obtain()
        place("STOPAREA", "SA1").apply { setModes(listOf("TRAM")) }.writeToParcel(parcel, 0)
        // The parcel must be rewound to position 0 before reading, or CREATOR would start reading
        // after the data just written.
        parcel.setDataPosition(0)
        assertEquals(listOf("TRAM"), Place.CREATOR.createFromParcel(parcel).modesEnum.map { it.mode })
    }

    @Test
    fun stopAreasResolveTheirLinesAndDescribeThem() {
        startApp()
        // "llines" lists five ids, but only four resolve, so the unknown "XX" is dropped and the
        // order of the rest is kept.
        val stopArea = Gson().fromJson("""{"id":"SA1","name":"Market","llines":"L1|B12|T1|B10|XX","modes":["BUS"]}""", StopArea::class.java)
        assertEquals(listOf("L1", "B12", "T1", "B10"), stopArea.linesObject.map { it.id })
        // The modes come out as TRAMWAY, BUS, TRAIN, not the single "BUS" from the JSON "modes"
        // field.
        assertEquals(listOf("TRAMWAY", "BUS", "TRAIN"), stopArea.modes.map { it.name })
        assertEquals("Lines : 1 10", stopArea.infoWindowText)
    }

    @Test
    fun unknownLinesAreRegisteredOnceAndLinesSortByMode() {
        startApp()
        val departure = Gson().fromJson("""{"lineid":"N1","linesname":"N1","linemode":"BUS","color":"123456"}""", NextDeparture::class.java)
        val created = Line.createUnknownLine(departure)
        // A second call for the same departure returns the very instance the first call created,
        // so an unknown line is registered only once.
        assertSame(created, Line.createUnknownLine(departure))
        // The departure's colour "123456" has no '#', and it is parsed as #123456; a line with no
        // colour falls back to #E0E0E0.
        assertEquals(Color.parseColor("#123456"), created.lineColor)
        assertEquals(Color.parseColor("#E0E0E0"), Line().lineColor)
        // A vehicle journey finds its line by the line's id; one without a line or departure gives a blank line.
        assertSame(created, Line.createUnknownLine(Gson().fromJson("""{"id":"VJ1","line":{"id":"N1"}}""", VehicleJourney::class.java)))
        assertEquals("", Line.createUnknownLine(Gson().fromJson("""{"id":"VJ2"}""", VehicleJourney::class.java)).mode)
        // A null departure still yields a Line object, just one whose id is null.
        assertEquals(null, Line.createUnknownLine(null as NextDeparture?).id)

        fun line(mode: String, sname: String) = Line().apply { setMode(mode); setSname(sname) }
        // Makes 240 lines, 40 for each of six modes with short names "1" to "40", shuffled so that
        // only the comparison decides the order.
        val lines = (1..40).flatMap { n -> listOf("BUS", "COACH", "METRO", "TRAM", "TRAIN", "FERRY").map { line(it, "$n") } }.shuffled()
        val sorted = lines.sorted()
        // Sorting groups modes: the first 80 lines are METRO and TRAM, the next 80 TRAIN and
        // FERRY, the last 80 BUS and COACH.
        assertEquals(listOf("METRO", "TRAM"), sorted.take(80).map { it.mode }.distinct())
        assertEquals(setOf("TRAIN", "FERRY"), sorted.subList(80, 160).map { it.mode }.toSet())
        assertEquals(setOf("BUS", "COACH"), sorted.drop(160).map { it.mode }.toSet())
        // The first 40 names run "1", "2", … "40", so names are compared as numbers; a text order
        // would put "10" right after "1".
        assertEquals((1..40).map { "$it" }, sorted.take(40).map { it.sname })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun parksCountTheirSpacesAndColourThem() {
        startApp()
        val context = RuntimeEnvironment.getApplication()
        // Every park has capacity 200 and availability 1; only the number of free spaces changes.
        fun park(free: Int) = Park<Park<*>>().apply { setName("Harbour"); setCapacity(200); setAvailability(1); setAvailableparks(free) }
        assertEquals("Spaces : 35 | Capacity : 200", park(35).markerSnippet)
        // With 0 free spaces the snippet drops the "Spaces" part and shows only the capacity.
        assertEquals("Capacity : 200", park(0).markerSnippet)
        assertEquals("Scooters : 2 | Spaces : 0", KickScooterStation().apply { setVehicles(2) }.markerSnippet)
        assertEquals("35 free spaces", "${park(35).count} ${park(35).countDescription}")
        // 5 free spaces give the orange colour and 0 give red.
        assertEquals(context.getColor(R.color.real_time_orange), park(5).statusColor)
        assertEquals(context.getColor(R.color.real_time_red), park(0).statusColor)
        assertTrue(park(12).isAvailabilityRealTime)
        val icon = park(12).parkIconColor
        // Samples the pixel at the horizontal centre, two rows from the top.
        val pixel = icon.getPixel(icon.width / 2, 2)
        val green = context.getColor(R.color.real_time_green)
        // Each RGB channel (shifts 16, 8 and 0) may differ from the green colour resource by at
        // most 2, which allows for rounding when the icon is drawn.
        assertTrue(listOf(16, 8, 0).all { abs((pixel shr it and 0xFF) - (green shr it and 0xFF)) <= 2 })
    }
}
