package com.calberio.sdk.data.commons

import android.content.Intent
import android.net.Uri

/** Opens the store's page of the app whose package this is. */
fun String.getAppStoreIntent(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$this"))
