package com.calberio.repository.core.data.token

import android.content.SharedPreferences

/**
 * The token of the app's own sign-in (before OpenID), which also asks for the app's basic
 * credentials.
 */
class LegacyTokenRepository(
    basicAuthToken: String,
    remoteDataSource: TokenRemoteDataSource,
    localDataSource: TokenLocalDataSource,
    sharedPreferences: SharedPreferences,
) : DefaultTokenRepository(localDataSource, remoteDataSource, sharedPreferences, basicAuthToken)
