/*
 * Checks two mappers under Robolectric. The first is the branding lookups on
 * BuildParameterResolver, which answer from the build's resources. The second is toModel, which
 * turns a location library GeofencingEvent into the app's own event type field by field.
 */
package com.calberio

import android.location.Location
import com.calberio.core.domain.BuildParameterResolver
import com.calberio.location.geofence.model.Geofence
import com.calberio.location.google.geofence.toModel
import com.calberio.maaspro.domain.companyLogo
import com.calberio.maaspro.domain.companyWatermark
import com.calberio.maaspro.domain.profileName
import com.calberio.maaspro.domain.sourceOfPaymentName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.location.Geofence as GoogleGeofence
import com.google.android.gms.location.GeofencingEvent as GoogleGeofencingEvent

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    @Test
    fun brandingLooksUpTheBuildsResourcesAndHasNoneForAnUnknownRealm() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Change profile", BuildParameterResolver.profileName(context, "CHANGE"))
        assertNull(BuildParameterResolver.sourceOfPaymentName(context, "GIFT"))
        // A realm without resources gives null for the logo and for the watermark rather than
        // failing.
        assertNull(BuildParameterResolver.companyLogo(context, "acme", "employee"))
        assertNull(BuildParameterResolver.companyWatermark(context, "acme", "employee"))
    }

    @Test
    fun aGeofenceEventOfTheDeviceBecomesTheAppsEvent() {
        val geofence = GoogleGeofence.Builder().setRequestId("home").setCircularRegion(45.76, 4.85, 100f)
            .setExpirationDuration(GoogleGeofence.NEVER_EXPIRE).setTransitionTypes(GoogleGeofence.GEOFENCE_TRANSITION_ENTER).build()
        val where = Location("gps").apply { latitude = 45.76; longitude = 4.85 }
        // The device's event, as the location service builds it.
        val event = GoogleGeofencingEvent::class.java.declaredConstructors.single().apply { isAccessible = true }
            .newInstance(0, GoogleGeofence.GEOFENCE_TRANSITION_ENTER, listOf(geofence), where) as GoogleGeofencingEvent

        val mapped = event.toModel()
        assertEquals(0, mapped.errorCode)
        assertEquals(GoogleGeofence.GEOFENCE_TRANSITION_ENTER, mapped.geofenceTransition)
        // The triggering geofence is compared by equality with a model built from the request id
        // alone.
        assertEquals(listOf(Geofence("home")), mapped.triggeringGeofences)
        // assertSame requires the very same Location object, so the mapping passes it through
        // rather than copying it.
        assertSame(where, mapped.triggeringLocation)
    }
}
