/*
 * Exposes the hub's layouts as LiveData from a Store stream. The request is cached with refresh,
 * so the cached value, if any, is emitted and a fetch follows, with Loading, Data and Error
 * responses passed through as they come.
 */
package com.`is`.android.views.rocket.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse

/** The services hub's layout: the one kept, then the server's when it has a newer one. */
class RocketHubViewModel(layoutsRepository: LayoutsRepository) : ViewModel() {
    val layouts: LiveData<StoreResponse<LayoutItems>> =
        layoutsRepository.layouts.stream(StoreRequest.cached(Unit, refresh = true)).asLiveData()
}
