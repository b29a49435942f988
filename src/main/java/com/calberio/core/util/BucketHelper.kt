package com.calberio.core.util

import android.content.Context
import com.`is`.android.serverAddress

/**
 * Addresses of the files that the network's customer keeps on the server (its bucket).
 */
object BucketHelper {
    /** The address of the mode icon [iconName]. */
    fun getModeIconUrl(iconName: String, context: Context): String? =
        "${context.serverAddress()}icons/modes/$iconName.png"
}
