/*
 * Appends a banner id to a comma-joined string in SharedPreferences. GetBannersUseCase reads the
 * same key to hide those banners.
 */
package com.calberio.homearoundme.domain

import android.content.SharedPreferences

/** Remembers that the user dismissed a banner, so that it is not shown again. */
class DismissBannerUseCase(private val preferences: SharedPreferences) {

    suspend fun dismiss(id: String) {
        // Empty pieces are dropped, so an empty stored value gives an empty list. An id already
        // present is appended again.
        val dismissed = preferences.getString(DISMISSED_BANNERS, "").orEmpty().split(',').filter { it.isNotEmpty() }
        // apply() writes in the background, but the in-memory preferences see the new value at
        // once.
        preferences.edit().putString(DISMISSED_BANNERS, (dismissed + id).joinToString(",")).apply()
    }

    companion object {
        /** The ids of the dismissed banners, joined by commas. */
        const val DISMISSED_BANNERS = "dismissed_banners"
    }
}
