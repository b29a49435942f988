/*
 * Defines every entry the app's menu can show, each as a MenuTarget that bundles a label resource,
 * an optional icon, an Action and an optional tracking event. Depending on the Action, an entry
 * also carries a fragment destination, a dial Intent or tracking tags. Most entries are lazy
 * properties, so each is built once on first read and that same instance is returned afterwards;
 * any design check or remote flag it reads is fixed at that moment. Entries whose icon depends on
 * a menu version, or whose destination needs a Context, are functions instead and build a new
 * MenuTarget on every call. Fragment destinations are found from fully qualified class-name
 * strings, so the compiler does not check that those classes exist.
 */
package com.calberio.menu.menu.domain

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calberio.core.util.Feature
import com.calberio.core.util.getRawFragmentWithName
import com.calberio.menu.R
import com.calberio.menu.menu.domain.ImageResource.Image
import com.calberio.menu.menu.domain.MenuTarget.FragmentNavigation
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.tags.BaseTag

/**
 * Holds one shared set of entries for the whole process. Kotlin's default lazy is synchronized, so
 * if two threads read a property for the first time at once, both still get the same single
 * instance.
 */
object MenuTargets {

    /**
     * The icon is chosen by Feature.Main.getDesign() only on the first read. With design
     * MOBICITESS this yields ic_menu_home_v2, otherwise ic_menu_home. A design change after that
     * first read is not reflected in the cached entry.
     */
    val home by lazy {
        // Home is the only entry that names its target by the navigation id
        // main_navigation_fragment instead of a FragmentNavigation, and it pairs that id with
        // NO_NAVIGATE.
        MenuTarget(
            menuTargetIdentifier = R.id.main_navigation_fragment,
            action = MenuTarget.Action.NO_NAVIGATE,
            labelRes = StringResource(R.string.nav_home),
            trackingEvent = null,
            icon = Image(
                if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_home_v2 else R.drawable.ic_menu_home),
        )
    }

    /**
     * Action and destination are separate fields: this entry keeps a LinesFragment destination
     * even though its action is NO_NAVIGATE.
     */
    val lines by lazy {
        // getRawFragmentWithName takes the class name as a plain string, and .kotlin turns the
        // result into a Kotlin class reference. If a fragment is renamed or moved to another
        // package, every such string here has to be edited by hand.
        MenuTarget(
            labelRes = StringResource(R.string.nav_network),
            action = MenuTarget.Action.NO_NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.lines.LinesFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_networks_v2 else R.drawable.ic_menu_networks),
        )
    }

    /**
     * The destination string ends in ReportFragment2. That is the class name exactly as written,
     * so it must match the real class character for character.
     */
    val report by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.nav_report),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.report.ui.report.choose.ReportFragment2").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_report_v2 else R.drawable.ic_menu_report),
        )
    }

    /**
     * Opens CguFragment with an icon and the menu_item_legal label. The cgu entry near the end
     * opens the same fragment under menu_item_legal_cgu and has no icon.
     */
    val cgvu by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_legal),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.cgu.CguFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_legal_v2 else R.drawable.ic_menu_legal),
        )
    }

    /**
     * Shares its label and PrivacyPolicyFragment with privacyPolicy further down. Only this entry
     * has an icon, which follows the Main design switch.
     */
    val privacy by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_privacy),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.menu.policy.PrivacyPolicyFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) {
                R.drawable.ic_menu_privacy_processing_v2
            } else {
                R.drawable.ic_menu_privacy_processing
            }),
        )
    }

    /**
     * Ticketing opens the payment home screen; its icons reuse the enterprise ticketing drawables.
     */
    val ticketing by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_titles),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.mypayment.v3.ui.home.PaymentHomeFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_enterprise_ticketing_v2 else R.drawable.ic_menu_enterprise_ticketing),
        )
    }

    /**
     * The only entry whose icon follows Feature.TrafficInfo's design rather than Feature.Main's.
     * Traffic info can therefore show the v2 icon while the rest of the menu does not, or the
     * other way round.
     */
    val trafficInfo by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.nav_infotraffic),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.traffic.rte.internal.ui.RTETrafficInfoFragment").kotlin
            ),
            icon = Image(if (Feature.TrafficInfo.getDesign() == Feature.TrafficInfo.DesignName.MOBICITESS) R.drawable.ic_menu_info_traffic_v2 else R.drawable.ic_menu_info_traffic),
        )
    }

    /**
     * The icon is fixed and does not follow any design setting.
     */
    val disruptions by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.title_disruption),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.disruption.ui.list.DisruptionFragment").kotlin
            ),
            icon = Image(R.drawable.ic_menu_infotraffic),
        )
    }

    /**
     * Events entry, with an icon that follows the Main design switch.
     */
    val events by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.nav_event),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.events.ui.EventsFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_events_v2 else R.drawable.ic_menu_events),
        )
    }

    /**
     * Built from the same label, fragment and icon rule as schedules_v2. Each lazy still creates
     * and caches its own MenuTarget instance.
     */
    val schedules by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_gtfs_stops),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.stoppoints.ui.departure.DepartureFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_horaires_locations_v2 else R.drawable.ic_menu_horaires_locations),
        )
    }

    /**
     * itinerary, createTrip and ticketingBuy all open PlanSearchFragment and differ only in label
     * and icon. This one draws its icon from the ic_menu_ticketing pair.
     */
    val itinerary by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_workflow_needtr_nav),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.plans.PlanSearchFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_ticketing_v2 else R.drawable.ic_menu_ticketing),
        )
    }

    /**
     * Opens the same PlanSearchFragment as itinerary, but with the route-search label and the
     * itinerary icon pair.
     */
    val createTrip by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_search_route),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.plans.PlanSearchFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_itinerary_v2 else R.drawable.ic_menu_itinerary),
        )
    }

    /**
     * News entry, with an icon that follows the Main design switch.
     */
    val news by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.nav_last_news),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.news.view.NewsFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_last_news_v2 else R.drawable.ic_menu_last_news),
        )
    }

    /**
     * Builds a new MenuTarget on every call, and its icon depends only on menuVersion, not on the
     * design. Only 1 and 2 are accepted: favorites(2) gives ic_menu_heart_outline, and
     * favorites(3) makes error() throw an IllegalStateException with the message "Unknown menu
     * version".
     */
    fun favorites(menuVersion: Int): MenuTarget {
        val image = when (menuVersion) {
            1 -> ImageResource.Image(R.drawable.ic_menu_fav)
            2 -> ImageResource.Image(R.drawable.ic_menu_heart_outline)
            else -> error("Unknown menu version")
        }

        // Unlike most lazy entries, this one reports a tracking event, FAVORITES_BURGER.
        return MenuTarget(
            labelRes = StringResource(R.string.menu_item_favorites),
            action = MenuTarget.Action.NAVIGATE,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.favorites.FavoriteTabFragment").kotlin
            ),
            trackingEvent = Events.FAVORITES_BURGER.value,
            icon = image
        )
    }

    /**
     * Bookings entry, with a fixed icon.
     */
    val bookings by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_booking),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.bookings.root.BookingsRootFragment").kotlin
            ),
            icon = Image(R.drawable.ic_menu_bookings)
        )
    }

    /**
     * The explicit MenuTarget type and the icon placed before action change nothing, because all
     * arguments are named.
     */
    val accessibilitySettings: MenuTarget by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_accessibility_settings),
            icon = Image(R.drawable.ic_accessibility_settings),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.settings.accessibility.AccessibilitySettingsFragment").kotlin
            )
        )
    }

    /**
     * Uses the same menuVersion rule as favorites: 1 gives ic_menu_options, 2 gives
     * ic_menu_options_v2, and anything else throws. The menu property near the end also opens
     * SettingsFragment, but has no icon and no tracking event.
     */
    fun settings(menuVersion: Int): MenuTarget {
        val image = when (menuVersion) {
            1 -> ImageResource.Image(R.drawable.ic_menu_options)
            2 -> ImageResource.Image(R.drawable.ic_menu_options_v2)
            else -> error("Unknown menu version")
        }
        // Each call builds a new instance, so two calls with the same version return equal
        // arguments but separate objects.
        return MenuTarget(
            labelRes = StringResource(R.string.menu_item_settings),
            action = MenuTarget.Action.NAVIGATE,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.settings.general.SettingsFragment").kotlin
            ),
            trackingEvent = Events.MENU_OPTIONS.value,
            icon = image
        )
    }

    /**
     * Expression-bodied function with action NONE and no navigation. The entry therefore carries
     * only a label, an icon, a tracking event and tags. SURVEY is used both as the tracking event
     * and as the second value of the single BaseTag, whose first value is CHAPTER_1.
     */
    fun feedback(menuVersion: Int) = MenuTarget(
        labelRes = StringResource(R.string.menu_item_feedback),
        icon = when (menuVersion) {
            // Both versions reuse the same two contact drawables as the contact entry below.
            1 -> ImageResource.Image(R.drawable.ic_menu_contact)
            2 -> ImageResource.Image(R.drawable.ic_menu_contact_v2)
            else -> error("Unknown menu version")
        },
        action = MenuTarget.Action.NONE,
        trackingEvent = XitiChapters.SURVEY.value,
        tags = listOf(BaseTag(XitiChapters.CHAPTER_1.value, XitiChapters.SURVEY.value)),
    )

    /**
     * CONTACT action with no destination and no intent. A version other than 1 or 2 throws while
     * the icon argument is evaluated, before any MenuTarget exists.
     */
    fun contact(menuVersion: Int) =
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_contact_us),
            icon = when (menuVersion) {
                1 -> ImageResource.Image(R.drawable.ic_menu_contact)
                2 -> ImageResource.Image(R.drawable.ic_menu_contact_v2)
                else -> error("Unknown menu version")
            },
            action = MenuTarget.Action.CONTACT,
            trackingEvent = Events.MENU_CONTACT.value,
        )

    /**
     * Opens ServicesFragment and reports MENU_SERVICES. It follows the same two-version icon rule
     * and throws on any other version.
     */
    fun linkedServices(menuVersion: Int): MenuTarget {
        return MenuTarget(
            labelRes = StringResource(R.string.menu_item_providers),
            icon = when (menuVersion) {
                1 -> ImageResource.Image(R.drawable.ic_menu_services)
                2 -> ImageResource.Image(R.drawable.ic_menu_services_v2)
                else -> error("Unknown menu version")
            },
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = Events.MENU_SERVICES.value,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.maas.ui.services.ServicesFragment").kotlin
            )
        )
    }

    /**
     * Always uses the v2 drawable, whatever the design setting.
     */
    val transportOnDemand by lazy {
        MenuTarget(
            icon = Image(R.drawable.ic_menu_transport_on_demand_v2),
            labelRes = StringResource(R.string.menu_item_transport_on_demand),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.transport.ondemand.webview.TransportOnDemandFragment").kotlin
            )
        )
    }

    /**
     * Car sharing entry, with a fixed icon.
     */
    val carSharing by lazy {
        MenuTarget(
            icon = Image(R.drawable.ic_menu_car_sharing),
            labelRes = StringResource(R.string.menu_item_car_sharing),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.carsharing.ui.CarSharingFragment").kotlin
            )
        )
    }

    /**
     * Always uses ic_menu_bike_v2, with no design check.
     */
    val bike by lazy {
        MenuTarget(
            icon = Image(R.drawable.ic_menu_bike_v2),
            labelRes = StringResource(R.string.menu_item_bike),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.bikes.BikeFragment").kotlin
            )
        )
    }

    /**
     * Ride sharing entry, with a fixed icon.
     */
    val rideSharing by lazy {
        MenuTarget(
            icon = Image(R.drawable.ic_menu_ride_sharing),
            labelRes = StringResource(R.string.menu_item_ride_sharing),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.rideSharing.RideSharingFragment").kotlin
            )
        )
    }

    /**
     * Uses the imported Image alias rather than writing ImageResource.Image; both refer to the
     * same type.
     */
    fun usefulLinks(menuVersion: Int): MenuTarget {
        return MenuTarget(
            labelRes = StringResource(R.string.nav_useful_links),
            icon = when (menuVersion) {
                1 -> Image(R.drawable.ic_other_services)
                2 -> Image(R.drawable.ic_other_services_v2)
                else -> error("Unknown menu version")
            },
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = Events.LINKS_BURGER.value,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.usefullinks.UsefulLinkFragment").kotlin
            )
        )
    }

    /**
     * Opens NetworkPlansDispatcher and reports PLAN_BURGER. The icon is resolved first, so an
     * unknown version throws before the fragment name is looked up.
     */
    fun plan(menuVersion: Int): MenuTarget {
        val image = when (menuVersion) {
            1 -> ImageResource.Image(R.drawable.ic_menu_plan)
            2 -> ImageResource.Image(R.drawable.ic_menu_plan_v2)
            else -> error("Unknown menu version")
        }
        return MenuTarget(
            labelRes = StringResource(R.string.menu_item_plans),
            action = MenuTarget.Action.NAVIGATE,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.plans.NetworkPlansDispatcher").kotlin
            ),
            trackingEvent = Events.PLAN_BURGER.value,
            icon = image
        )
    }

    /**
     * Newsletters entry, with a fixed icon.
     */
    val newsletters by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.nav_newsletters),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.newsletters.NewslettersFragment").kotlin
            ),
            icon = Image(R.drawable.ic_menu_newsletters),
        )
    }

    /**
     * A function rather than a lazy because Feature.Authentication.getMainClass needs a Context.
     * The destination class is therefore fetched again on each call, and the entry has no icon.
     */
    fun getUnregisteredUser(context: Context): MenuTarget {
        return MenuTarget(
            icon = null,
            labelRes = StringResource(R.string.nav_register),
            action = MenuTarget.Action.NAVIGATE,
            navigation = FragmentNavigation(Feature.Authentication.getMainClass(context)),
            trackingEvent = Events.MENU_LOGIN.value,
        )
    }

    /**
     * Same label and icon as notificationsLegacy; only the fragment differs, in the
     * views.notification.presentation package.
     */
    val notifications by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.nav_notifications),
            icon = Image(R.drawable.ic_menu_notifications),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(getRawFragmentWithName("com.is.android.views.notification.presentation.NotificationsFragment").kotlin),
        )
    }

    /**
     * Points to the NotificationsFragment in the views.notifications package, not the presentation
     * one.
     */
    val notificationsLegacy by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.nav_notifications),
            icon = Image(R.drawable.ic_menu_notifications),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(getRawFragmentWithName("com.is.android.views.notifications.NotificationsFragment").kotlin),
        )
    }

    /**
     * Minor-account variant: it opens the same AccountFragment as registeredUser, but with a
     * different label and a fixed icon that skips the design switch.
     */
    val registeredUser_18 by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_registered_minor),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.account.AccountFragment").kotlin
            ),
            icon = Image(R.drawable.ic_menu_account)
        )
    }

    /**
     * Registered account entry; its icon follows the Main design switch, unlike the minor variant
     * above.
     */
    val registeredUser by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_registered),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.account.AccountFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_account_v2 else R.drawable.ic_menu_account)
        )
    }

    /**
     * Same arguments as schedules, held in a separate lazy.
     */
    val schedules_v2 by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_gtfs_stops),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.stoppoints.ui.departure.DepartureFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_horaires_locations_v2 else R.drawable.ic_menu_horaires_locations)
        )
    }

    /**
     * Another PlanSearchFragment entry, this one with the buy label and ic_menu_buy_ticket.
     * marketplaceBuy reuses the same label with a MAAS action.
     */
    val ticketingBuy by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_ticketing_buy),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.plans.PlanSearchFragment").kotlin
            ),
            icon = Image(R.drawable.ic_menu_buy_ticket)
        )
    }

    /**
     * SMS ticket purchase, opening TicketSmsFragment.
     */
    val ticketingSms by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.ticket_purchase_sms_action),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.ticketing.fragment.TicketSmsFragment").kotlin
            ),
            icon = Image(R.drawable.ic_mutation_mon_sms)
        )
    }

    /**
     * Ticket use screen, opening TicketUseFragment.
     */
    val ticketingUse by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_ticketing_use_ticket),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.ticketing.fragment.TicketUseFragment").kotlin
            ),
            icon = Image(R.drawable.ic_mutation_mon_tit)
        )
    }

    /**
     * Sub-network ticket purchase, with a fixed icon.
     */
    val ticketingSubNetwork by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.ticket_purchase_list_section_action_network_title),
            icon = Image(R.drawable.ic_purchase_network),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.ticketing.fragment.SubNetworkTicketingFragment").kotlin
            )
        )
    }

    /**
     * Opens ExternalTicketingFragment from the ticketing module. externalTicketing below opens a
     * different fragment, PurchasingTitlesExternalFragment.
     */
    val ticketingExternal by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.ticketing_external_menu),
            icon = Image(R.drawable.ic_purchase_external),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.ticketing.fragment.ExternalTicketingFragment").kotlin
            )
        )
    }

    /**
     * External ticketing entry with its own label and a fixed icon.
     */
    val externalTicketing by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_external_ticketing),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.titles.PurchasingTitlesExternalFragment").kotlin
            ),
            icon = Image(R.drawable.ic_before_the_actual_aspp)
        )
    }

    /**
     * INTENT action: the entry carries a ready-made dial Intent instead of a fragment. ACTION_DIAL
     * opens the dialer with the number filled in but does not place the call. The number text is
     * read through localized() once, on first access, and the cached Intent keeps that number
     * afterwards.
     */
    val hotline by lazy {
        // The label is built from three string resource ids: the hotline text plus
        // semantic_phonecall and hotline_phone_number. The icon is taken from the core util
        // module's R rather than this module's.
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_contact_hotline, R.string.semantic_phonecall, R.string.hotline_phone_number),
            action = MenuTarget.Action.INTENT,
            trackingEvent = null,
            intent = Intent(Intent.ACTION_DIAL)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setData(Uri.parse("tel:" + R.string.hotline_phone_number.localized())),
            invalidate = true,
            icon = Image(com.calberio.core.util.R.drawable.ic_phone)
        )
    }

    /**
     * Expense list entry; it reuses the account icon pair and its design switch.
     */
    val expenseList by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_expense_account),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.expense.ExpensesListFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_account_v2 else R.drawable.ic_menu_account)
        )
    }

    /**
     * Equipment accessibility list, with a fixed accessibility icon.
     */
    val equipmentsAccessibility by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_equipment),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.equipment.ui.list.EquipmentListFragment").kotlin
            ),
            icon = Image(R.drawable.ic_accessibility)
        )
    }

    /**
     * Opens the incivility report chooser. The icon follows the Main design switch.
     */
    val incivilityReport by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_incivility_report),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.report.internal.ui.chooser.ReportChooserFragment").kotlin
            ),
            icon = Image(if (Feature.Main.getDesign() == Feature.Main.DesignName.MOBICITESS) R.drawable.ic_menu_incice_v2 else R.drawable.ic_menu_incice)
        )
    }

    /**
     * This entry and the MAAS entries after it set navigation to null, so they carry no
     * destination of their own. Only the action, label, tracking event and icon tell them apart.
     */
    val userInformations by lazy {
        MenuTarget(
            trackingEvent = Events.MENU_USER_PROFILE.value,
            labelRes = StringResource(R.string.menu_item_userinformation),
            action = MenuTarget.Action.MAAS,
            navigation = null,
            icon = Image(R.drawable.ic_menu_profile_information)
        )
    }

    /**
     * Profile documents entry, tracked as MENU_USER_PROFILE_DOCUMENTS.
     */
    val userDocuments by lazy {
        MenuTarget(
            trackingEvent = Events.MENU_USER_PROFILE_DOCUMENTS.value,
            labelRes = StringResource(R.string.menu_item_user_document),
            action = MenuTarget.Action.MAAS,
            navigation = null,
            icon = Image(R.drawable.ic_menu_profile_documents)
        )
    }

    /**
     * Profile phone entry, tracked as MENU_USER_PROFILE_PHONE.
     */
    val userPhone by lazy {
        MenuTarget(
            trackingEvent = Events.MENU_USER_PROFILE_PHONE.value,
            labelRes = StringResource(R.string.menu_item_userphone),
            action = MenuTarget.Action.MAAS,
            navigation = null,
            icon = Image(R.drawable.ic_menu_profile_phone)
        )
    }

    /**
     * Password change entry, tracked as MENU_USER_PROFILE_PASSWORD.
     */
    val userPassword by lazy {
        MenuTarget(
            trackingEvent = Events.MENU_USER_PROFILE_PASSWORD.value,
            labelRes = StringResource(R.string.menu_item_userpassword),
            action = MenuTarget.Action.MAAS,
            navigation = null,
            icon = Image(R.drawable.ic_menu_profile_password_change)
        )
    }

    /**
     * The only MAAS entry here besides marketplaceBuy with no tracking event.
     */
    val paymentCreditCard by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.payment_credit_card),
            action = MenuTarget.Action.MAAS,
            trackingEvent = null,
            navigation = null,
            icon = Image(R.drawable.ic_credit_card)
        )
    }

    /**
     * The only entry with action SWITCH_PROFILE; like the MAAS entries, it has no navigation.
     */
    val maasUserSwitchProfile by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.switch_profile),
            action = MenuTarget.Action.SWITCH_PROFILE,
            trackingEvent = null,
            navigation = null,
            icon = Image(R.drawable.ic_switch_profile)
        )
    }

    /**
     * Invoices entry, tracked as MENU_USER_PROFILE_INVOICES.
     */
    val marketplaceInvoices by lazy {
        MenuTarget(
            trackingEvent = Events.MENU_USER_PROFILE_INVOICES.value,
            labelRes = StringResource(R.string.menu_item_user_invoices),
            action = MenuTarget.Action.MAAS,
            navigation = null,
            icon = Image(R.drawable.ic_menu_profile_invoices)
        )
    }

    /**
     * Shares ic_menu_mayband with marketplaceHome and the buy label with ticketingBuy.
     */
    val marketplaceBuy by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_ticketing_buy),
            action = MenuTarget.Action.MAAS,
            trackingEvent = null,
            navigation = null,
            icon = Image(R.drawable.ic_menu_mayband)
        )
    }

    /**
     * Reports the same MENU_USER_PROFILE event as userInformations, so the two are not told apart
     * by tracking event alone.
     */
    val marketplaceHome by lazy {
        MenuTarget(
            trackingEvent = Events.MENU_USER_PROFILE.value,
            labelRes = StringResource(R.string.menu_ticketing_home),
            action = MenuTarget.Action.MAAS,
            navigation = null,
            icon = Image(R.drawable.ic_menu_mayband)
        )
    }

    /**
     * isChecked is true when either Trips or Trips.Management is remotely activated. For example,
     * Trips off and Management on gives true. Like the icons, it is read once on first access and
     * stays fixed in the cached instance.
     */
    val trips by lazy {
        MenuTarget(
            featureLabel = Feature.Trips,
            labelRes = StringResource(R.string.menu_item_trips),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.trips.ui.fragment.TripsNavigationFragment").kotlin
            ),
            icon = Image(R.drawable.ic_menu_trips),
            isChecked = Feature.Trips.isRemotelyActivated || Feature.Trips.Management.isRemotelyActivated
        )
    }

    /**
     * featureLabel is Feature.Emargement, while isChecked reads
     * Feature.TimeSheet.isRemotelyActivated once on first access.
     */
    val timeSheet by lazy {
        MenuTarget(
            featureLabel = Feature.Emargement,
            labelRes = StringResource(R.string.menu_item_time_sheet),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.timesheet.TimeSheetFragment").kotlin
            ),
            icon = Image(R.drawable.ic_menu_calendar),
            isChecked = Feature.TimeSheet.isRemotelyActivated
        )
    }

    /**
     * featureLabel and isChecked both come from Feature.OnBoarding; the flag is fixed at first
     * access.
     */
    val onBoarding by lazy {
        MenuTarget(
            featureLabel = Feature.OnBoarding,
            labelRes = StringResource(R.string.menu_item_on_boarding),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.onboarding.ui.fragment.OnBoardingFragment").kotlin
            ),
            icon = Image(R.drawable.ic_menu_on_boarding),
            isChecked = Feature.OnBoarding.isRemotelyActivated
        )
    }

    /**
     * Uses the nav_feedback label resource for the PartnersFragment destination, with a fixed
     * partner icon.
     */
    val partners by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.nav_feedback),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.partners.PartnersFragment").kotlin
            ),
            icon = Image(R.drawable.ic_partner)
        )
    }

    /**
     * This entry, cgu and privacyPolicy pass icon = null explicitly, so they have no icon.
     */
    val licenses by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.nav_licenses),
            icon = null,
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.licence.ui.licence.LicensesFragment").kotlin
            ),
        )
    }

    /**
     * Opens the same CguFragment as cgvu, but under menu_item_legal_cgu and with no icon.
     */
    val cgu by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_legal_cgu),
            icon = null,
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.cgu.CguFragment").kotlin
            )
        )
    }

    /**
     * Same label and fragment as privacy, but without an icon.
     */
    val privacyPolicy by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_privacy),
            icon = null,
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.calberio.menu.policy.PrivacyPolicyFragment").kotlin
            )
        )
    }

    /**
     * Labelled as open-source libraries, but its destination is AboutFragment, not
     * LicensesFragment.
     */
    val openSourceLibraries by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_open_source),
            icon = Image(R.drawable.ic_priv_open_source),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.settings.about.AboutFragment").kotlin
            )
        )
    }

    /**
     * Languages entry, with a fixed icon.
     */
    val languages by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_languages),
            icon = Image(R.drawable.ic_menu_languages),
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.settings.languages.LanguagesFragment").kotlin
            )
        )
    }

    /**
     * Opens the same SettingsFragment as settings(menuVersion), but as a cached lazy with no icon
     * and no tracking event, so it needs no version.
     */
    val menu: MenuTarget by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_settings),
            icon = null,
            action = MenuTarget.Action.NAVIGATE,
            trackingEvent = null,
            navigation = FragmentNavigation(
                getRawFragmentWithName("com.is.android.views.settings.general.SettingsFragment").kotlin
            )
        )
    }

    /**
     * The only ASSISTANCE entry. It passes no navigation at all, so that field takes whatever
     * default MenuTarget declares.
     */
    val assistance by lazy {
        MenuTarget(
            labelRes = StringResource(R.string.menu_item_assistance),
            action = MenuTarget.Action.ASSISTANCE,
            trackingEvent = null,
            icon = Image(R.drawable.ic_menu_assistance)
        )
    }

}
