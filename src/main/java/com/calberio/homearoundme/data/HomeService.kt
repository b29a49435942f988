/*
 * A Retrofit service whose suspend calls fill the path placeholders from their arguments. Banners
 * are fetched per network, and service zones per network and brand, with the brand id passed as a
 * string.
 */
package com.calberio.homearoundme.data

import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.model.core.data.transport.Banner
import retrofit2.http.GET
import retrofit2.http.Path

/** What the home shows beside the places: the network's banners and its brands' service zones. */
interface HomeService {
    @GET("networks/{networkId}/banners")
    suspend fun getBanners(@Path("networkId") networkId: Int): List<Banner>

    @GET("networks/{networkId}/brands/{brandId}/zones")
    suspend fun getBrandServiceZones(@Path("networkId") networkId: Int, @Path("brandId") brandId: String): BrandServicePolygons
}
