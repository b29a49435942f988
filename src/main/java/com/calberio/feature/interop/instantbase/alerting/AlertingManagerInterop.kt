package com.calberio.feature.interop.instantbase.alerting

/** The app's subscription to the server's alerts, for the modules outside the app. */
interface AlertingManagerInterop {
    /** Subscribes the device to the alerts; its subscriber id, null when the server gave none. */
    suspend fun createSubscriber(): String?
}
