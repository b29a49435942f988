package com.calberio.sdktagmanager.events

/** Mixpanel event names. */
enum class MixpanelEvents(val value: String)
