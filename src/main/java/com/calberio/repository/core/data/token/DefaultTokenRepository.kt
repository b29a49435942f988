/*
 * Keeps the user's token on the device and exposes it through a Store. The remote source is asked
 * only at login, and logout clears the local copy.
 */
package com.calberio.repository.core.data.token

import android.content.SharedPreferences
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.result.Result
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder

/**
 * The token of the sign-in server (OpenID): asked with the user's login and password alone.
 */
open class DefaultTokenRepository(
    private val localDataSource: TokenLocalDataSource,
    private val remoteDataSource: TokenRemoteDataSource,
    private val sharedPreferences: SharedPreferences,
    private val authorization: String? = null,
) : TokenRepository {

    /**
     * The fetcher and the reader both use the local source, and the writer drops what it receives,
     * so the Store never stores anything itself. With the cache disabled, each read goes back to
     * the local source. The LocalToken key is ignored.
     */
    override val userToken: Store<LocalToken, Option<Token>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: LocalToken -> localDataSource.read() },
        sourceOfTruth = SourceOfTruth.of(
            reader = { _: LocalToken -> localDataSource.token },
            writer = { _: LocalToken, _: Option<Token> -> },
        )
    ).disableCache().build()

    /**
     * A saved token means a user is connected.
     */
    override suspend fun hasConnectedUser(): Boolean = localDataSource.read() is Option.Some

    /**
     * Sends the constructor's authorization, null by default, with the credentials.
     */
    override suspend fun login(login: String, password: String): Result<Token> =
        remoteDataSource.getToken(login, password, authorization).also {
            // Only a success is saved. An error leaves the previous token as it was and is
            // returned unchanged.
            if (it is Result.Success) localDataSource.save(it.data)
        }

    override fun logout() = localDataSource.clear()
}
