/*
 * Defines access to layout data: two Store caches keyed by Unit, so each holds a single value, a
 * card lookup by key, and a clearable last-update marker.
 */
package com.calberio.repository.core.layouts.data

import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import kotlinx.coroutines.flow.Flow

interface LayoutsRepository {
    val layouts: Store<Unit, LayoutItems>
    val journeyOptions: Store<Unit, List<JourneyOptionResponse>>
    fun getCard(key: String): Flow<RocketItem.BaseCard?>
    fun lastLayoutUpdate(): String?
    fun clearLastUpdate()
}
