/*
 * Declares the one call that posts a batch of BI tags for a network.
 */
package com.calberio.repository.bicollector

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface BIService {
    /**
     * Returns the raw Response so the caller checks the status itself.
     */
    @POST("networks/{networkId}/bi/tags")
    suspend fun sendTags(@Path("networkId") networkId: Int, @Body tags: List<JsonObject>): Response<Unit>
}
