/*
 * Declares the token repository and the single key under which its Store keeps the user's token.
 */
package com.calberio.repository.core.data.token

import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.result.Result
import com.dropbox.android.external.store4.Store

/** The key of the user's token as it is stored on the device. */
object LocalToken

/**
 * Returns the one LocalToken object, which is the only key userToken's Store can be read with.
 */
fun local(): LocalToken = LocalToken

/**
 * The connected user's token: got from the server at login, kept on the device until logout.
 */
interface TokenRepository {
    /** The stored token, None while no user is connected. */
    val userToken: Store<LocalToken, Option<Token>>

    suspend fun hasConnectedUser(): Boolean

    /** Asks the server for a token for [login] and keeps it. */
    suspend fun login(login: String, password: String): Result<Token>

    fun logout()
}
