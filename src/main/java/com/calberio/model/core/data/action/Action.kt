/*
 * Models each user action as a value with a label resource, whether it is enabled and whether it
 * leaves the app. The Maas branch adds the brand it targets. Data classes make two actions with
 * equal fields equal.
 */
package com.calberio.model.core.data.action

import androidx.annotation.StringRes
import com.calberio.model.R

/**
 * Something the user can do on a place, a vehicle or a menu entry.
 */
sealed class Action {
    /**
     * Each concrete action returns one fixed string resource. The annotation lets lint check that
     * callers treat it as one.
     */
    @get:StringRes
    abstract val labelRes: Int
    /**
     * No action in this file overrides this or willLeaveApp, so every action here is enabled and
     * none leaves the app.
     */
    open val enabled: Boolean get() = true
    open val willLeaveApp: Boolean get() = false

    /** The actions of a mobility provider's service (MaaS), run against the provider's server. */
    sealed class Maas : Action() {
        /**
         * Every Maas action names the brand it applies to, so its request goes to that provider.
         */
        abstract val brandId: String

        data class ActivateProvider(override val brandId: String) : Maas() {
            override val labelRes: Int get() = R.string.action_activate_provider
        }

        data class UnlinkProvider(override val brandId: String) : Maas() {
            override val labelRes: Int get() = R.string.action_unlink_provider
        }

        /**
         * stationId is optional while vehicleId and brandId are always set.
         */
        data class BookThisCar(val vehicleId: String, val stationId: String?, override val brandId: String) : Maas() {
            override val labelRes: Int get() = R.string.action_book_car
        }

        data class MaasUsageTaxiWebservice(override val brandId: String) : Maas() {
            override val labelRes: Int get() = R.string.action_book_taxi
        }

        data class CancelBooking(val bookingId: String, override val brandId: String) : Maas() {
            override val labelRes: Int get() = R.string.action_cancel_booking
        }

        /**
         * sopId is optional, and the label is the unlock text.
         */
        data class UsageWebservice(val vehicleId: String, override val brandId: String, val sopId: String?) : Maas() {
            override val labelRes: Int get() = R.string.action_unlock
        }

        data class LockWebservice(override val brandId: String) : Maas() {
            override val labelRes: Int get() = R.string.action_lock
        }

        data class ReturnWebservice(override val brandId: String) : Maas() {
            override val labelRes: Int get() = R.string.action_return
        }
    }
}
