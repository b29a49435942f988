/*
 * Keeps one token as a JSON string under a single preference key. The flow, read and clear all
 * depend on toOption, where an empty string means no token.
 */
package com.calberio.repository.core.data.token

import android.content.SharedPreferences
import com.calberio.core.util.keyAsFlow
import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.some
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The token kept in the preferences as JSON. */
class TokenLocalDataSource(private val preferences: SharedPreferences, private val gson: Gson) {

    /**
     * Each value that keyAsFlow yields for the key goes through toOption, and a missing key reads
     * as the default empty string, which gives None.
     */
    val token: Flow<Option<Token>> = preferences.keyAsFlow(KEY, "", String::class).map(::toOption)

    /**
     * orEmpty turns a null from getString into the empty string, so the result is None.
     */
    fun read(): Option<Token> = toOption(preferences.getString(KEY, "").orEmpty())

    /**
     * apply() changes the in-memory preferences at once and writes them to disk in the background.
     */
    fun save(token: Token) = preferences.edit().putString(KEY, gson.toJson(token)).apply()

    fun clear() = preferences.edit().remove(KEY).apply()

    /**
     * Any string that is not empty must be Token JSON for Gson to parse it.
     */
    private fun toOption(json: String): Option<Token> =
        if (json.isEmpty()) none() else gson.fromJson(json, Token::class.java).some()

    private companion object {
        const val KEY = "user_token"
    }
}
