/*
 * Asks the server for a user token and returns a Result both when it succeeds and when it fails.
 */
package com.calberio.repository.core.data.token

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.result.parse
import java.io.IOException

/** The server's sign-in. */
class TokenRemoteDataSource(private val service: InstantCoreServiceV3, private val networkManager: AppNetworkManager) {

    /** A token for [login]; [authorization] identifies the app where the server asks it to. */
    suspend fun getToken(login: String, password: String, authorization: String?): Result<Token> = try {
        // The network id is read on each call, and parse turns the Response into a Result.
        service.getToken(networkManager.id, authorization, LoginRequest(login, password)).parse()
    } catch (e: IOException) {
        // Only an IOException, such as a lost connection, becomes an error result; any other
        // exception reaches the caller.
        Result.Error(e)
    }
}
