package com.calberio.repository.core.api

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.core.data.token.LoginRequest
import com.calberio.repository.core.data.token.Token
import com.calberio.repository.authentication.data.UserResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface InstantCoreServiceV3 {

    @GET("networks/{networkId}")
    fun getNetwork(@Path("networkId") networkId: Int): Call<AppNetwork>

    @POST("networks/{networkId}/users/token")
    suspend fun getToken(
        @Path("networkId") networkId: Int,
        @Header("Authorization") authorization: String?,
        @Body request: LoginRequest
    ): Response<Token>

    @GET("networks/{networkId}/users/me")
    suspend fun getUser(@Path("networkId") networkId: Int, @Header("Authorization") authorization: String): Response<UserResponse>
}
