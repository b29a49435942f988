/*
 * Lists the event names and property keys, each with the string sent to the tag delegates.
 */
package com.calberio.sdktagmanager.events

/** Event names and event property keys. */
enum class Events(val value: String) {
    /**
     * The value strings are what gets sent: changing a value changes the tracked data, while
     * renaming a constant does not.
     */
    AROUND_ME("around_me"),
    FAVORITES_BURGER("favorites_burger"),
    HOME_SHUTTER_FAV_HOME("home_shutter_fav_home"),
    HOME_SHUTTER_FAV_WORK("home_shutter_fav_work"),
    HOME_SHUTTER_HISTORY("home_shutter_history"),
    HOME_SHUTTER_MENU("home_shutter_menu"),
    ITEM_LIST_ID("item_list_id"),
    ITEM_SELECTED("item_selected"),
    LINKS_BURGER("links_burger"),
    MENU_CONTACT("menu_contact"),
    MENU_LOGIN("menu_login"),
    MENU_OPTIONS("menu_options"),
    MENU_SERVICES("menu_services"),
    MENU_USER_PROFILE("menu_user_profile"),
    MENU_USER_PROFILE_DOCUMENTS("menu_user_profile_documents"),
    MENU_USER_PROFILE_INVOICES("menu_user_profile_invoices"),
    MENU_USER_PROFILE_PASSWORD("menu_user_profile_password"),
    MENU_USER_PROFILE_PHONE("menu_user_profile_phone"),
    PLAN_BURGER("plan_burger"),
    SCHEDULES_ACTION("schedules_action"),
}
