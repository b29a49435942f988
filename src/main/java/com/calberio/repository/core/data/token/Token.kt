/*
 * The token the server returns, and the login pair that is sent to get one.
 */
package com.calberio.repository.core.data.token

/** The token the server gave the connected user, sent with the calls made on the user's behalf. */
data class Token(val accessToken: String, val tokenType: String) {
    /**
     * Joins the type and the token with a space: "Bearer" and "abc" give "Bearer abc".
     */
    val authorization: String get() = "$tokenType $accessToken"
}

/** Who asks for a token: the user's login and password. */
data class LoginRequest(val login: String, val password: String)
