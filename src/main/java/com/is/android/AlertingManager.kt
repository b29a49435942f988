/*
 * Registers the device as a subscriber to the server's alerts for the current network id and keeps
 * the returned id under alerting_subscriber_id_pref.
 */
package com.`is`.android

import android.content.SharedPreferences
import com.calberio.feature.interop.instantbase.alerting.AlertingManagerInterop
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.result.parse
import com.calberio.core.utilities.result.getOrNull

/** The device's subscription to the server's alerts; its id is kept in the preferences. */
class AlertingManager(
    private val service: InstantCoreServiceV3,
    private val networkManager: AppNetworkManager,
    private val preferences: SharedPreferences,
) : AlertingManagerInterop {
    override suspend fun createSubscriber(): String? =
        service.createSubscriber(networkManager.id).parse().getOrNull()?.id?.also {
            // Runs only when an id came back; otherwise null is returned and the stored id stays
            // as it was. apply writes to disk in the background.
            preferences.edit().putString("alerting_subscriber_id_pref", it).apply()
        }
}
