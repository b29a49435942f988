/*
 * Defines the closed set of menu entries and, for each one, the list of Feature.FeatureInfo values
 * it is linked to. The enum holds no state, and linkedFeatures() is computed from the receiver by
 * an exhaustive when on each call. The getTarget extension switches over the same constants to
 * build a MenuTarget, so a new constant needs a branch in both places before the module compiles.
 * Most entries link to no feature and the rest link to one or two. Those features come both from
 * nested Feature members and from separately imported feature objects.
 */
package com.calberio.menu.menu.domain

import com.calberio.core.feature.Ridesharing
import com.calberio.core.feature.Schedules
import com.calberio.core.feature.maaspro.MaasPro
import com.calberio.core.feature.marketplace.MarketplaceFeature
import com.calberio.core.feature.recognizer.Recognizer
import com.calberio.core.util.Feature

/**
 * Declaration order here sets each constant's ordinal and the order returned by values().
 */
enum class MenuIdentifier {
    ACCESSIBILITY_SETTINGS,
    ASSISTANCE,
    BIKE,
    BOOKINGS,
    CAR_SHARING,
    CGU,
    CGVU,
    CONTACT,
    CREATE_TRIP,
    DISRUPTIONS,
    EQUIPMENTS_ACCESSIBILITY,
    EVENTS,
    FAVORITES,
    FEEDBACK,
    HOME,
    HOTLINE,
    INCIVILITY_REPORT,
    ITINERARY,
    LANGUAGES,
    LICENSES,
    LINES,
    LINKED_SERVICES,
    LOGGED_USER,
    MENU,
    NEWS,
    NEWSLETTERS,
    NOTIFICATIONS,
    NOTIFICATIONS_LEGACY,
    NOT_LOGGED_USER,
    ON_BOARDING,
    OPEN_SOURCE_LIBRARIES,
    PARTNERS,
    PLAN,
    PRIVACY,
    PRIVACY_POLICY,
    REPORT,
    RIDE_SHARING,
    ROCKET,
    SCHEDULES,
    SCHEDULES_V2,
    SETTINGS,
    TRAFFIC_INFO,
    TRIPS,
    TICKETING,
    TICKETING_BUY,
    TICKETING_EXTERNAL,
    TICKETING_SMS,
    TICKETING_SUB_NETWORK,
    TICKETING_USE,
    TIMESHEET,
    TRANSPORT_ON_DEMAND,
    USEFUL_LINKS,
    MARKETPLACE_HOME,
    MARKETPLACE_BUY,
    MARKETPLACE_INVOICES,
    MAAS_PRO_USER_MOBILITY,
    USER_INFO,
    USER_PHONE,
    USER_PASSWORD,
    USER_DOCUMENTS,
    PAYMENT_CREDIT_CARD,

    /**
     * These two entries are declared apart from the block above but are mapped like ordinary
     * entries: EXTERNAL_TICKETING links to no feature and MAAS_PRO_EXPENSES links to
     * Authentication and MaasPro.
     */
    MAAS_PRO_EXPENSES,
    EXTERNAL_TICKETING,


    /**
     * Every entry with a numeric suffix returns an empty feature list. All of them except
     * LOGGED_USER_18 get their target from MenuItemHandler.canHandleDisplay rather than from a
     * fixed MenuTargets value.
     */
    CONTACT_18,
    CONTACT_43,
    HOME_11,
    HOME_21,
    HOME_36,
    NOT_LOGGED_USER_18,
    LOGGED_USER_18,
    NOTIFICATIONS_43,
    TICKETING_3,
    TICKETING_15,
    TICKETING_18,
    TICKETING_39,
    TICKETING_42,
    TICKETING_46,
    TRIPS_43;


    /**
     * An empty list means the entry is linked to no feature. The when has no else branch, so it
     * must name every constant, and its branches need not follow declaration order. Every
     * two-element list puts Authentication first; for example, BOOKINGS yields [Authentication,
     * Maas].
     */
    fun linkedFeatures(): List<Feature.FeatureInfo> =
        when (this) {
            ACCESSIBILITY_SETTINGS -> emptyList()
            BIKE -> emptyList()
            BOOKINGS -> listOf(Feature.Authentication, Feature.Maas)
            CAR_SHARING -> emptyList()
            CGU -> emptyList()
            CGVU -> emptyList()
            CONTACT -> emptyList()
            CREATE_TRIP -> listOf(Feature.Authentication)
            DISRUPTIONS -> emptyList()
            EVENTS -> emptyList()
            FAVORITES -> emptyList()
            FEEDBACK -> emptyList()
            HOME -> listOf(Feature.HomeAroundMe)
            HOTLINE -> emptyList()
            INCIVILITY_REPORT -> emptyList()
            ITINERARY -> listOf(Feature.HomeAroundMe)
            LANGUAGES -> emptyList()
            LICENSES -> emptyList()
            TRAFFIC_INFO -> emptyList()
            LINES -> emptyList()
            LINKED_SERVICES -> listOf(Feature.Authentication, Feature.Maas)
            LOGGED_USER -> emptyList()
            NEWS -> emptyList()
            NEWSLETTERS -> emptyList()
            MENU -> emptyList()
            NOT_LOGGED_USER -> emptyList()
            OPEN_SOURCE_LIBRARIES -> emptyList()
            PARTNERS -> emptyList()
            PLAN -> emptyList()
            PRIVACY -> emptyList()
            PRIVACY_POLICY -> emptyList()
            // REPORT and SCHEDULES_V2 use the imported Recognizer and Schedules objects rather
            // than Feature members, which still have to be Feature.FeatureInfo to fit the return
            // type.
            REPORT -> listOf(Recognizer)
            RIDE_SHARING -> listOf(Feature.Authentication)
            TIMESHEET -> emptyList()
            SCHEDULES -> emptyList()
            SCHEDULES_V2 -> listOf(Schedules)
            SETTINGS -> emptyList()
            USER_PASSWORD -> listOf(Feature.Authentication)
            TRIPS -> emptyList()
            USER_DOCUMENTS -> listOf(Feature.Authentication)
            PAYMENT_CREDIT_CARD -> listOf(Feature.Authentication)

            CONTACT_18 -> emptyList()
            CONTACT_43 -> emptyList()
            HOME_11 -> emptyList()
            HOME_21 -> emptyList()
            HOME_36 -> emptyList()
            NOT_LOGGED_USER_18 -> emptyList()
            LOGGED_USER_18 -> emptyList()
            NOTIFICATIONS -> listOf(Feature.Authentication)
            // NOTIFICATIONS_LEGACY differs from NOTIFICATIONS only by the extra Ridesharing entry,
            // giving [Authentication, Ridesharing] against [Authentication].
            NOTIFICATIONS_LEGACY -> listOf(Feature.Authentication, Ridesharing)
            NOTIFICATIONS_43 -> emptyList()
            TICKETING_3 -> emptyList()
            TICKETING_15 -> emptyList()
            // TICKETING, TICKETING_BUY, TICKETING_SUB_NETWORK and TICKETING_USE link to
            // Eticketing, while TICKETING_SMS links to SmsEticketing and TICKETING_EXTERNAL links
            // to nothing.
            TICKETING -> listOf(Feature.Eticketing)
            TICKETING_18 -> emptyList()
            TICKETING_39 -> emptyList()
            TICKETING_42 -> emptyList()
            TICKETING_46 -> emptyList()
            TICKETING_BUY -> listOf(Feature.Eticketing)
            TICKETING_SMS -> listOf(Feature.SmsEticketing)
            TICKETING_SUB_NETWORK -> listOf(Feature.Eticketing)
            TRIPS_43 -> emptyList()
            TICKETING_EXTERNAL -> emptyList()
            TICKETING_USE -> listOf(Feature.Eticketing)
            TRANSPORT_ON_DEMAND -> emptyList()
            USER_INFO -> listOf(Feature.Authentication)
            USER_PHONE -> listOf(Feature.Authentication)
            // All three marketplace entries link to the same MarketplaceFeature object.
            MARKETPLACE_HOME -> listOf(MarketplaceFeature)
            MARKETPLACE_BUY -> listOf(MarketplaceFeature)
            MARKETPLACE_INVOICES -> listOf(MarketplaceFeature)
            MAAS_PRO_USER_MOBILITY -> listOf(Feature.Authentication, MaasPro)
            MAAS_PRO_EXPENSES -> listOf(Feature.Authentication, MaasPro)
            ON_BOARDING -> listOf(Feature.OnBoarding)
            ASSISTANCE -> emptyList()
            EQUIPMENTS_ACCESSIBILITY -> emptyList()
            USEFUL_LINKS -> emptyList()
            EXTERNAL_TICKETING -> emptyList()
            ROCKET -> emptyList()
        }

}
