/*
 * Checks parsed trip results: paths give departure and arrival times, score, mode and the
 * disruption with the highest priority; walk steps give their route projection and timeline
 * labels; and indications give a styled instruction with its distance and an icon resource. Data
 * is parsed with the app's Gson taken from Koin after startApp.
 */
package com.`is`.android.domain.trip.results

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import com.`is`.android.R
import com.`is`.android.StandInServerRule
import com.`is`.android.domain.network.location.stop.Stop
import com.`is`.android.domain.trip.results.step.Step
import com.`is`.android.domain.trip.results.step.WalkStep
import com.`is`.android.startApp
import com.google.gson.Gson
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TripResultsTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Taken from Koin on each use, so the date and field settings the app gives Gson apply here
     * too.
     */
    private val gson get() = KoinJavaComponent.get<Gson>(Gson::class.java)

    @Test
    fun pathsGiveTheirTimesScoreAndWorstDisruption() {
        startApp()
        // The start time is in ISO 8601, the arrival in a space-separated form; both are read into
        // dates.
        val path = gson.fromJson(
            """{"mode":"BUS","startDateTimeIso8601":"2026-12-14T08:05:00Z","arrivaldatetime":"2026-12-14 08:40:00",
               "score":{"value":3},"disruptions":[{"severity":"INFORMATION"},{"severity":"BLOCKING"},{"severity":"DISRUPTED"},{"severity":"BLOCKING"}]}""",
            Path::class.java
        )
        assertEquals(Date.from(Instant.parse("2026-12-14T08:05:00Z")), path.departureDate)
        // The arrival is shown as hours, "h", minutes: "08h40".
        assertEquals("08h40", path.arrivalHour())
        // The first of the two BLOCKING disruptions (index 1) is the very object returned, so a
        // later disruption of equal severity does not replace it.
        assertSame(path.disruptions[1], path.maximumPriorityDisruption)
        // Mode BUS makes it a public transit path.
        assertTrue(path.isPublicTransitPath)
        // Without geometry a path has no shape; a park and ride takes its nested park's place.
        assertFalse(path.hasShape())
        assertEquals("University P+R", gson.fromJson("""{"parkandride":{"park":{"id":"PR1","name":"University P+R"}}}""", Path::class.java).parkandride.name)
        assertEquals(3, path.scoreValue)
        // A path with no disruptions gives null.
        assertNull(Path().maximumPriorityDisruption)
    }

    @Test
    fun stepsGiveTheirTimelineRows() {
        startApp()
        fun stop(name: String, lat: Double, lon: Double) = Stop().apply { setName(name); setCity("Riverside"); setLat(lat); setLon(lon) }
        val walk = WalkStep().apply {
            from = stop("Market", 38.5, -120.2)
            // The route projection is built from the two stops, not from a server shape.
            setRouteProjectionFake(stop("Market", 38.5, -120.2), stop("Harbour", 40.7, -120.95))
        }
        // Both points come back as one encoded string in a one-element array.
        assertArrayEquals(arrayOf("_p~iF~ps|U_ulLnnqC"), walk.routeProjection)
        assertEquals("Market", walk.timelineDepartureLocation)
        assertEquals("Riverside", walk.timelineDepartureLocality)

        // A step with a distance of 450 is labelled "450 m"; without one the label is null.
        assertEquals("450 m", gson.fromJson("""{"distance":450}""", Step::class.java).timelineIntermediateStepsLabel)
        assertNull(Step().timelineIntermediateStepsLabel)
    }

    @Test
    fun indicationsGiveTheirTextAndIcon() {
        startApp()
        val turn = gson.fromJson("""{"instruction":"Turn left","distance":120,"icon":"WALK_TURN_LEFT"}""", Indication::class.java)
        // The formatted text is a Spanned, so its styles can be inspected.
        val text = turn.instructionFormattedWithDistance as Spanned
        assertEquals("Turn left\n120 m", text.toString())
        // Exactly one bold span is expected, and it covers just the distance.
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        assertEquals("120 m", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString())
        assertEquals(R.drawable.ic_directions_left, turn.iconResId)
        fun icon(name: String) = gson.fromJson("""{"icon":"$name"}""", Indication::class.java).iconResId
        assertEquals(R.drawable.ic_directions_roundabout_3, icon("ROUND_ABOUT_EXIT_3"))
        // An icon name that is not mapped gives 0, not a drawable.
        assertEquals(0, icon("JUMP"))
        // Without a distance the plain instruction string is returned.
        assertEquals("Go on", Indication().apply { instruction = "Go on" }.instructionFormattedWithDistance)
    }
}
