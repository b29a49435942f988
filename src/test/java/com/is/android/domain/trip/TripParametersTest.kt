/*
 * Checks how a trip request is put together: a start from the device's last known GPS position,
 * search criteria and options, departure times the network options move to now, options that keep
 * their defaults until set by hand, and the search history table that stores those options. Tests
 * change network data or preferences before or right after startApp, since the app reads them
 * there. The storage test writes option values into one row, reads them back through a cursor,
 * then rebuilds an older table layout to check the upgrade.
 */
package com.`is`.android.domain.trip

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.location.LocationManager
import androidx.preference.PreferenceManager
import com.`is`.android.Contents
import com.`is`.android.StandInServerRule
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.poi.POI
import com.`is`.android.domain.trip.lastsearch.LastTripSearchTable
import com.`is`.android.domain.trip.tripparameteroption.TripParameterOptionAvoidTolls
import com.`is`.android.domain.trip.tripparameteroption.TripParameterOptionCriterion
import com.`is`.android.domain.trip.tripparameteroption.TripParameterOptionWalkSpeed
import com.`is`.android.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TripParametersTest {

    @get:Rule
    val standIn = StandInServerRule()

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun buildsARequestFromTheUserPositionAndOptions() {
        startApp()
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.75; longitude = 4.84 }
        // Enables the GPS provider and sets its last known location on the shadow, which
        // setFromCurrentPosition then reads.
        shadowOf(context.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        }

        val trip = TripParameter()
        trip.setFromCurrentPosition()
        trip.setAvoidTolls(true)

        assertEquals(POI.POIMode.MY_POSITION, trip.from.mode)
        assertEquals(45.75, trip.from.data.lat, 0.0)
        // Only avoiding tolls was set, so the criterion keeps its default "FASTEST" while the
        // options become "AVOIDTOLLS".
        assertEquals("FASTEST", trip.criteria)
        assertEquals("AVOIDTOLLS", trip.options)
        assertTrue(trip.isMultimodalSearch)
    }

    @Test
    fun movesPastTimesToNowWhenTheNetworkSaysSo() {
        // Changed before startApp so that the app reads the option when it loads the network.
        standIn.server.data.getAsJsonObject("network").getAsJsonObject("options").addProperty("TPJOURNEY_NBDAYPAST", -1)
        startApp()
        // One hour earlier: 3,600,000 milliseconds.
        val past = Date(System.currentTimeMillis() - 3_600_000)
        val trip = TripParameter().apply { departureTime = past }
        // Passing false returns the stored time unchanged, while the plain departureTime getter
        // moves the past time forward.
        assertEquals(past, trip.getDepartureTime(false))
        assertTrue(trip.departureTime.after(past))
    }

    @Test
    fun optionsFollowTheirDefaultsUntilSetAndSaveOnlyManualValues() {
        startApp()
        // A stored criterion that is not valid is ignored, and the option falls back to "FASTEST".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_criterion", "NOT_A_CRITERION").commit()
        val criterion = TripParameterOptionCriterion()
        assertEquals("FASTEST", criterion.value)
        // An option that was never set by hand puts nothing into storage.
        assertEquals(0, criterion.contentValuesForStorage.size())

        criterion.setManualValue(TripSearchCriteria.CRITERION_LESS_WALKING)
        val walkSpeed = TripParameterOptionWalkSpeed().apply { setManualValue(2) }
        val avoidTolls = TripParameterOptionAvoidTolls()
        // The row holds the network and the two ends of the search plus whatever each option
        // stores; avoidTolls was not set by hand, so it adds no column.
        val row = ContentValues().apply {
            put(LastTripSearchTable.COL_TRIP_NETWORK, "1")
            put(LastTripSearchTable.COL_FROM_NAME, "Market")
            put(LastTripSearchTable.COL_FROM_TYPE, "STOPAREA")
            put(LastTripSearchTable.COL_TO_NAME, "Harbour")
            put(LastTripSearchTable.COL_TO_TYPE, "STOPAREA")
            putAll(criterion.contentValuesForStorage)
            putAll(walkSpeed.contentValuesForStorage)
            putAll(avoidTolls.contentValuesForStorage)
        }
        // The app's own database, so the history table already exists.
        val db = Contents.get().database.writableDatabase
        db.insert(LastTripSearchTable.TABLE_HISTORY, null, row)

        // `use` closes the cursor; moveToFirst is needed before any column can be read.
        db.query(LastTripSearchTable.TABLE_HISTORY, null, null, null, null, null, null).use { cursor ->
            cursor.moveToFirst()
            val readCriterion = TripParameterOptionCriterion().apply { retrieveFromStorage(cursor) }
            val readSpeed = TripParameterOptionWalkSpeed().apply { retrieveFromStorage(cursor) }
            val readTolls = TripParameterOptionAvoidTolls().apply { retrieveFromStorage(cursor) }
            assertEquals("LESS_WALKING", readCriterion.value)
            assertFalse(readCriterion.isDefaultValue)
            assertEquals(2, readSpeed.value)
            // With no stored value, avoidTolls reads back as false and still counts as its
            // default.
            assertEquals(false, readTolls.value)
            assertTrue(readTolls.isDefaultValue)
        }

        // A history table from version 34, once upgraded, takes the same searches under their own ids.
        val old = SQLiteDatabase.create(null)
        LastTripSearchTable.onCreate(old)
        // Dropping these three columns gives the table the layout the upgrade starts from.
        listOf(LastTripSearchTable.COL_AVOID_TOLLS, LastTripSearchTable.COL_CRITERION, LastTripSearchTable.COL_USE_SCHOOL).forEach {
            old.execSQL("ALTER TABLE ${LastTripSearchTable.TABLE_HISTORY} DROP COLUMN $it")
        }
        LastTripSearchTable.onUpgrade(old, 34, 37)
        repeat(2) { old.insertOrThrow(LastTripSearchTable.TABLE_HISTORY, null, row) }
        // Two inserts of the same row give two rows, so each insert gets its own COL_ID.
        assertEquals(2L, DatabaseUtils.longForQuery(old, "select count(${LastTripSearchTable.COL_ID}) from ${LastTripSearchTable.TABLE_HISTORY}", null))
    }

    @Test
    fun labelsCriteria() {
        startApp()
        assertEquals("Fewer transfers", TripSearchCriteria.getCriteriaToDisplay(TripSearchCriteria.CRITERION_FEWER_TRANSFERS))
        // An unknown search criterion is shown as given, while an unknown result criterion below
        // gives "".
        assertEquals("SOMETHING", TripSearchCriteria.getCriteriaToDisplay("SOMETHING"))
        assertEquals("Nearest", TripResultCriteria.getCriteriaToDisplay("NEAREST"))
        assertEquals("", TripResultCriteria.getCriteriaToDisplay("SOMETHING"))
        // isFastest also accepts a value that only starts with "FASTEST".
        assertTrue(TripResultCriteria.isFastest("FASTEST_2"))
    }

    @Test
    fun tripsWithTheSameEndsAreEqual() {
        startApp()
        fun place(name: String) = POI(POI.POIMode.ADDRESS, Place().apply { setName(name); setLat(45.7); setLon(4.8) })
        val a = TripParameter().apply { from = place("A"); to = place("B") }
        val b = TripParameter().apply { from = place("A"); to = place("B"); setAvoidTolls(true) }
        // Trips with the same start and end are equal even when one avoids tolls.
        assertEquals(a, b)
    }
}
