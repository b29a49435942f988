/*
 * Fetches the signed-in user's account with a token and turns it into UserInfo.Default. It saves
 * the result as JSON in shared preferences under one key. The user flow reads that key back, so
 * fetchUser and logout change what it gives, and logout also clears the token.
 */
package com.calberio.repository.authentication.data

import android.content.SharedPreferences
import com.calberio.core.util.keyAsFlow
import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.data.token.Token
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.result.parse
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.io.IOException

/** The user's account as the server gives it. */
data class UserResponse(val id: String, val firstName: String?, val lastName: String?, val email: String?)

/**
 * The connected user: read from the server at login and kept on the device until logout.
 */
class UserRepository(
    private val tokenRepository: TokenRepository,
    private val service: InstantCoreServiceV3,
    private val networkManager: AppNetworkManager,
    private val preferences: SharedPreferences,
    private val gson: Gson,
) {
    /**
     * An empty string, the default given for a missing key, means no saved user. Any other value
     * is parsed back from JSON.
     */
    val user: Flow<UserInfo.Default?> = preferences.keyAsFlow(KEY, "", String::class)
        .map { json -> json.takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, UserInfo.Default::class.java) } }

    /** Reads the account of the user that [token] belongs to, and keeps it. */
    suspend fun fetchUser(token: Token): Result<UserInfo.Default> = try {
        // Uses the configured network id and the token's authorization header.
        when (val response = service.getUser(networkManager.id, token.authorization).parse()) {
            is Result.Success -> with(response.data) {
                // Joins the names that are present. For example, ("Ana", null) gives "Ana", and
                // (null, null) gives "" and then null.
                val name = listOfNotNull(firstName, lastName).joinToString(" ").ifEmpty { null }
                Result.Success(UserInfo.Default(id, name, email)).also {
                    // The account is saved only on success, with an asynchronous write. An error
                    // leaves the saved user as it was.
                    preferences.edit().putString(KEY, gson.toJson(it.data)).apply()
                }
            }
            is Result.Error -> response
        }
    } catch (e: IOException) {
        // Only network failures become an Error. Other exceptions propagate.
        Result.Error(e)
    }

    /**
     * Clears the token first, then removes the saved account.
     */
    fun logout() {
        tokenRepository.logout()
        preferences.edit().remove(KEY).apply()
    }

    private companion object {
        /**
         * The single preference key shared by user, fetchUser and logout.
         */
        const val KEY = "user_info"
    }
}
