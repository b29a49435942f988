package com.calberio.repository.core.api

import com.calberio.model.core.data.network.AppNetwork
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface InstantCoreServiceV3 {

    @GET("networks/{networkId}")
    fun getNetwork(@Path("networkId") networkId: Int): Call<AppNetwork>
}
