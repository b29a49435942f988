/*
 * Names the BI event types by the string each sends.
 */
package com.calberio.sdktagmanager.events

/** BI event types. */
enum class BIEvents(val value: String) {
    VIEW_PLACE("view_place"),
}
