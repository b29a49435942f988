/*
 * Checks ride sharing and message models parsed with the app's Gson from Koin: request states and
 * payment, the ad calendar string and payment modes, parcel round trips, notification texts and
 * dates, traffic monitoring lines, filtered disruptions and paragraph text. Each parcel round trip
 * writes, rewinds to position 0 and reads back through CREATOR, and one parcel is reused by
 * rewinding it before the second write.
 */
package com.`is`.android.domain.ridesharing

import android.os.Parcel
import com.`is`.android.R
import com.`is`.android.StandInServerRule
import com.`is`.android.domain.LineTimeSortedLinesDisruptionsResponse
import com.`is`.android.domain.message.GenericParagraph
import com.`is`.android.domain.monitoring.TrafficMonitoring
import com.`is`.android.domain.notification.Notification
import com.`is`.android.domain.payment.PaymentModeEnum
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import com.`is`.android.domain.ridesharing.ad.RideSharingAdResult
import com.`is`.android.domain.ridesharing.userjourney.UserJourney
import com.`is`.android.startApp
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RideSharingAndMessagesTest {

    @get:Rule
    val standIn = StandInServerRule()

    /**
     * Fetched from Koin on each use, so the tests parse with the same Gson configuration as the
     * app.
     */
    private val gson get() = KoinJavaComponent.get<Gson>(Gson::class.java)
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun requestsTellTheirStateAndPayment() {
        startApp()
        val journey = gson.fromJson("""{"id":"UJ1","price":0,"currency":"EUR","departureDateTimeIso8601":"2026-12-14T08:05:00Z"}""", UserJourney::class.java)
        val request = Request(journey, Request.RequestStatus.PENDING)
        // A PENDING request must still be answered; a price of 0 makes it free, and no payment
        // modes were given.
        assertTrue(request.requestMustBeAnswered())
        assertTrue(request.isFree)
        assertFalse(request.hasPaymentModes())

        // Moving the status to BOTH_PICKED_UP makes the ride count as in progress and as accepted.
        request.status = Request.RequestStatus.BOTH_PICKED_UP
        assertTrue(request.rideIsInProgress())
        assertTrue(request.isAccepted)
        assertEquals(R.string.ridesharing_driver, RideSharingType.getStringId(RideSharingType.DRIVER))
        // A null type maps to the empty string resource rather than failing.
        assertEquals(R.string.empty, RideSharingType.getStringId(null))
    }

    @Test
    fun adsReadTheirCalendarAndPaymentModes() {
        startApp()
        val ad = RideSharingAd()
        // Entries are split by '|' and fields by ';': a day number, then outward min and max and
        // return min and max times; the second entry leaves its last three times empty.
        ad.calendar = "1;08:00;09:00;17:00;18:00|3;07:30;;;"
        assertEquals(listOf(1, 3), ad.calendars.map { it.day })
        assertEquals("17:00", ad.calendars[0].returnminhour)
        // "08:00" read as a time gives 8 × 60 = 480 minutes past midnight.
        assertEquals(8 * 60, ad.calendars[0].dateOutwardMinHour.let { it.hours * 60 + it.minutes })

        ad.setPaymentmodesFromEnum(listOf(PaymentModeEnum.CASH))
        assertTrue(ad.cashOnly())
        // Payment modes are joined with '|' in list order.
        assertEquals("CASH|ONLINE_MANGOPAY", PaymentModeEnum.toString(listOf(PaymentModeEnum.CASH, PaymentModeEnum.ONLINE_MANGOPAY)))
    }

    @Test
    fun rideSharingParksSurviveAParcel() {
        val parks = gson.fromJson("""{"timestamp":"t","ridesharingparks":[{"id":"RSP1","name":"Car pool"}]}""", RideSharingParks::class.java)
        val parcel = Parcel.obtain()
        parks.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = RideSharingParks.CREATOR.createFromParcel(parcel)
        assertEquals(listOf("Car pool"), copy.parks.map { it.name })

        // Rewinding to 0 lets the second write reuse the same parcel, overwriting the parks data.
        parcel.setDataPosition(0)
        RideSharingAdResult().apply { outward = true }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertTrue(RideSharingAdResult.CREATOR.createFromParcel(parcel).isOutward)
    }

    @Test
    fun notificationsWriteTheirMessage() {
        startApp()
        val notification = gson.fromJson(
            """{"created":1765022400000,"data":{"type":"RIDESHARING_NEW_REQUEST","nbRequests":"3","useralias":"Sam"}}""",
            Notification::class.java
        )
        // The message is built from the "useralias" and "nbRequests" fields of the notification's
        // data.
        assertEquals("Sam sent you 3 requests", notification.getMessage(context))
        assertTrue(notification.hasActivity())
        // The millisecond "created" value is formatted as day/month/year and a 12-hour time; the
        // hour is matched loosely because it depends on the time zone of the run.
        assertTrue(notification.getDate(context).matches(Regex("""06/12/2025 \d{1,2}:\d\d [AP]M""")))

        val unknown = gson.fromJson("""{"data":{"type":"OTHER","useralias":"Sam"}}""", Notification::class.java)
        // A notification type that is not handled gives no message at all, not an empty one.
        assertNull(unknown.getMessage(context))
    }

    @Test
    fun monitoringsDisruptionsAndTexts() {
        startApp()
        val monitoring = gson.fromJson("""{"lineExternalCode":"B10","lineName":"10","lineMode":"BUS"}""", TrafficMonitoring::class.java)
        // The monitoring builds its line from the flat lineExternalCode, lineName and lineMode
        // fields, so "10" becomes the short name.
        assertEquals("10", monitoring.line.sname)

        val disruptions = gson.fromJson(
            """{"lines":[{"current":[{"title":"Works","lines":["L1"]}],"future":[{"title":"Strike"}]},{"current":[{"title":"Flood","lines":["B10","XX"]}]}]}""",
            LineTimeSortedLinesDisruptionsResponse::class.java
        )
        // Passing true keeps the current disruptions of every line ("Works", "Flood") and leaves
        // out the future "Strike".
        assertEquals(listOf("Works", "Flood"), disruptions.getFilteredDisruptions(true).map { it.title })
        // Disrupted line ids are collected across entries, and the unknown "XX" is not in the
        // result.
        assertEquals(listOf("L1", "B10"), disruptions.allDisruptedLines.map { it.id })

        val paragraph = gson.fromJson("""{"lines":[{"line":"A"},{"line":"B"}]}""", GenericParagraph::class.java)
        // Each paragraph line is followed by a blank line, so "A" and "B" give "A\n\nB\n\n".
        assertEquals("A\n\nB\n\n", paragraph.text)
    }
}
