/*
 * Streams the current network's banners through a Store keyed by network id and combines each
 * response with the stored dismissed-ids string. Any change to that string, such as a dismissal,
 * makes the combined flow emit again with the last network response refiltered. Responses that are
 * not data, such as loading or errors, pass through untouched.
 */
package com.calberio.homearoundme.domain

import android.content.SharedPreferences
import com.calberio.core.util.keyAsFlow
import com.calberio.homearoundme.data.HomeService
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Banner
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The network's banners that the user has not dismissed, again each time one is dismissed. */
class GetBannersUseCase(
    private val service: HomeService,
    private val appNetworkManager: AppNetworkManager,
    private val preferences: SharedPreferences,
) {
    /**
     * The fetcher's key is the network id, so every network gets its own request.
     */
    private val store = StoreBuilder.from(Fetcher.of { networkId: Int -> service.getBanners(networkId) }).build()

    /**
     * fresh asks the Store to fetch from the network instead of serving a cached value. The
     * network id is read once, when asStream is called.
     */
    fun asStream(): Flow<StoreResponse<List<Banner>>> =
        store.stream(StoreRequest.fresh(appNetworkManager.id))
            .combine(preferences.keyAsFlow(DismissBannerUseCase.DISMISSED_BANNERS, "", String::class)) { response, dismissed ->
                if (response is StoreResponse.Data) {
                    // Example: with dismissed "a,b" the split gives [a, b], and a banner with id b
                    // is removed. The response's origin is kept.
                    StoreResponse.Data(response.value.filter { it.id !in dismissed.split(',') }, response.origin)
                } else {
                    response
                }
            }
}
