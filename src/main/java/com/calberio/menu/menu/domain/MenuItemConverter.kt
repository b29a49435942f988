/*
 * Resolves a MenuIdentifier into the MenuTarget the menu opens, then can redirect that target to
 * an external intent. The first step is one exhaustive when. Most entries take a fixed MenuTargets
 * value, some are built from menuVersion or the Context, and the numerically suffixed entries are
 * delegated to the supplied MenuItemHandler. The second step runs only when an OverrideType is
 * given. It replaces the target's action and intent navigation and copies every other field. Both
 * steps can throw, so callers must pass identifiers and overrides that meet the preconditions
 * noted below.
 */
package com.calberio.menu.menu.domain

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.calberio.menu.menu.domain.uimodels.OverrideType
import com.calberio.sdk.data.commons.getAppStoreIntent

/**
 * menuVersion reaches only seven entries (SETTINGS, CONTACT, FAVORITES, FEEDBACK, LINKED_SERVICES,
 * PLAN, USEFUL_LINKS), context only NOT_LOGGED_USER, and handler only the suffixed entries. For
 * any other identifier these arguments are ignored.
 */
fun MenuIdentifier.getTarget(
    context: Context,
    menuVersion: Int,
    handler: MenuItemHandler,
    overrideType: OverrideType?
): MenuTarget {
    // Because the when is used as an expression with no else branch, a new MenuIdentifier constant
    // fails compilation until it is mapped here.
    return when (this) {
        MenuIdentifier.MENU -> MenuTargets.menu
        MenuIdentifier.SETTINGS -> MenuTargets.settings(menuVersion)
        MenuIdentifier.ACCESSIBILITY_SETTINGS -> MenuTargets.accessibilitySettings
        MenuIdentifier.ASSISTANCE -> MenuTargets.assistance
        MenuIdentifier.BIKE -> MenuTargets.bike
        MenuIdentifier.BOOKINGS -> MenuTargets.bookings
        MenuIdentifier.CAR_SHARING -> MenuTargets.carSharing
        MenuIdentifier.CGU -> MenuTargets.cgu
        MenuIdentifier.CGVU -> MenuTargets.cgvu
        MenuIdentifier.CONTACT -> MenuTargets.contact(menuVersion)
        MenuIdentifier.CREATE_TRIP -> MenuTargets.createTrip
        MenuIdentifier.DISRUPTIONS -> MenuTargets.disruptions
        MenuIdentifier.EQUIPMENTS_ACCESSIBILITY -> MenuTargets.equipmentsAccessibility
        MenuIdentifier.EVENTS -> MenuTargets.events
        MenuIdentifier.FAVORITES -> MenuTargets.favorites(menuVersion)
        MenuIdentifier.FEEDBACK -> MenuTargets.feedback(menuVersion)
        MenuIdentifier.HOME -> MenuTargets.home
        MenuIdentifier.HOTLINE -> MenuTargets.hotline
        MenuIdentifier.INCIVILITY_REPORT -> MenuTargets.incivilityReport
        MenuIdentifier.ITINERARY -> MenuTargets.itinerary
        MenuIdentifier.LICENSES -> MenuTargets.licenses
        MenuIdentifier.LINES -> MenuTargets.lines
        MenuIdentifier.LANGUAGES -> MenuTargets.languages
        MenuIdentifier.LINKED_SERVICES -> MenuTargets.linkedServices(menuVersion)
        MenuIdentifier.MARKETPLACE_BUY -> MenuTargets.marketplaceBuy
        MenuIdentifier.MARKETPLACE_HOME -> MenuTargets.marketplaceHome
        MenuIdentifier.MARKETPLACE_INVOICES -> MenuTargets.marketplaceInvoices
        MenuIdentifier.EXTERNAL_TICKETING -> MenuTargets.externalTicketing
        MenuIdentifier.NEWS -> MenuTargets.news
        MenuIdentifier.NEWSLETTERS -> MenuTargets.newsletters
        MenuIdentifier.ON_BOARDING -> MenuTargets.onBoarding
        MenuIdentifier.OPEN_SOURCE_LIBRARIES ->  MenuTargets.openSourceLibraries
        MenuIdentifier.PARTNERS -> MenuTargets.partners
        MenuIdentifier.PLAN -> MenuTargets.plan(menuVersion)
        MenuIdentifier.PRIVACY -> MenuTargets.privacy
        MenuIdentifier.PRIVACY_POLICY -> MenuTargets.privacyPolicy
        MenuIdentifier.REPORT -> MenuTargets.report
        MenuIdentifier.RIDE_SHARING -> MenuTargets.rideSharing
        MenuIdentifier.SCHEDULES -> MenuTargets.schedules
        MenuIdentifier.SCHEDULES_V2 -> MenuTargets.schedules_v2
        MenuIdentifier.MAAS_PRO_EXPENSES -> MenuTargets.expenseList
        MenuIdentifier.MAAS_PRO_USER_MOBILITY -> MenuTargets.maasUserSwitchProfile
        MenuIdentifier.TICKETING -> MenuTargets.ticketing
        MenuIdentifier.TICKETING_BUY -> MenuTargets.ticketingBuy
        MenuIdentifier.TICKETING_EXTERNAL -> MenuTargets.ticketingExternal
        MenuIdentifier.TICKETING_SMS -> MenuTargets.ticketingSms
        MenuIdentifier.TICKETING_SUB_NETWORK -> MenuTargets.ticketingSubNetwork
        MenuIdentifier.TICKETING_USE -> MenuTargets.ticketingUse
        MenuIdentifier.TIMESHEET -> MenuTargets.timeSheet
        MenuIdentifier.TRANSPORT_ON_DEMAND -> MenuTargets.transportOnDemand
        MenuIdentifier.TRAFFIC_INFO -> MenuTargets.trafficInfo
        MenuIdentifier.TRIPS -> MenuTargets.trips
        MenuIdentifier.USEFUL_LINKS -> MenuTargets.usefulLinks(menuVersion)
        MenuIdentifier.USER_DOCUMENTS -> MenuTargets.userDocuments
        MenuIdentifier.USER_INFO -> MenuTargets.userInformations
        MenuIdentifier.USER_PASSWORD -> MenuTargets.userPassword
        MenuIdentifier.USER_PHONE -> MenuTargets.userPhone
        MenuIdentifier.PAYMENT_CREDIT_CARD -> MenuTargets.paymentCreditCard
        MenuIdentifier.NOTIFICATIONS -> MenuTargets.notifications
        MenuIdentifier.NOTIFICATIONS_LEGACY -> MenuTargets.notificationsLegacy
        MenuIdentifier.LOGGED_USER -> MenuTargets.registeredUser
        // Unlike the fixed registeredUser target, the unregistered-user target comes from a
        // function that needs the Context.
        MenuIdentifier.NOT_LOGGED_USER -> MenuTargets.getUnregisteredUser(context)

        // These targets come from the handler. The interface default returns null, so unless the
        // handler overrides canHandleDisplay for each of these identifiers, the !! throws
        // NullPointerException.
        MenuIdentifier.CONTACT_18,
            MenuIdentifier.CONTACT_43,
            MenuIdentifier.HOME_11,
            MenuIdentifier.HOME_21,
            MenuIdentifier.HOME_36,
            MenuIdentifier.NOT_LOGGED_USER_18,
            MenuIdentifier.NOTIFICATIONS_43,
            MenuIdentifier.TICKETING_3,
            MenuIdentifier.TICKETING_15,
            MenuIdentifier.TICKETING_18,
            MenuIdentifier.TICKETING_39,
            MenuIdentifier.TICKETING_42,
            MenuIdentifier.TICKETING_46,
            MenuIdentifier.TRIPS_43 -> handler.canHandleDisplay(this)!!

        // LOGGED_USER_18 is the only suffixed entry that gets a fixed target instead of going
        // through the handler.
        MenuIdentifier.LOGGED_USER_18 -> MenuTargets.registeredUser_18
        // ROCKET has no target: error throws IllegalStateException, so the override step never
        // runs for it.
        MenuIdentifier.ROCKET -> error("Nothing to do")
    }.let { menuTarget ->
        // Override target if possible
        overrideType?.let { type ->
            val intent = when {
                // webUrl is tested first, so an override carrying both URLs opens the web page
                // with ACTION_VIEW and its appUrl is ignored.
                type.webUrl != null -> Intent(Intent.ACTION_VIEW, Uri.parse(type.webUrl))

                // When only appUrl is set, the intent comes from getAppStoreIntent. An override
                // with neither URL throws IllegalStateException.
                type.appUrl != null -> type.appUrl.getAppStoreIntent()
                else -> error("Type should have web or app url")
            }
            // copy keeps every other field of the resolved target, including a target supplied by
            // the handler. The let block never yields null, so the elvis returns the unchanged
            // target only when overrideType is null.
            menuTarget.copy(
                action = MenuTarget.Action.NAVIGATE,
                intentNavigation = MenuTarget.IntentNavigation(intent)
            )
        } ?: menuTarget
    }
}
