/*
 * Loads a brand's service zones for the current network through a Store keyed by brand id. invoke
 * streams the cached value when one is held and fetches only when none is.
 */
package com.calberio.homearoundme.domain

import com.calberio.homearoundme.data.HomeService
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.model.core.data.network.AppNetworkManager
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

/** The service zones of a brand, fetched once and then kept in memory. */
class GetBrandServiceZonesUseCase(private val service: HomeService, private val appNetworkManager: AppNetworkManager) {

    /**
     * The network id is read inside the fetcher at fetch time, so the cache key holds only the
     * brand id.
     */
    private val store = StoreBuilder.from(
        Fetcher.of { brandId: String -> service.getBrandServiceZones(appNetworkManager.id, brandId) }
    ).build()

    /**
     * refresh = false means a cached value is served as is, with no background fetch after it.
     */
    operator fun invoke(brandId: String): Flow<StoreResponse<BrandServicePolygons>> = store.stream(StoreRequest.cached(brandId, refresh = false))
}
