package com.calberio.menu.menu.domain

import android.content.Context
import org.koin.core.context.GlobalContext

/** This string resource in the app's language. */
fun Int.localized(): String = GlobalContext.get().get<Context>().getString(this)
